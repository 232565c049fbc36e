/*
 * Reads and writes the templateId string of a TemplateInfo through a JSONObject, with the public
 * JsonParser2 methods casting the model and forwarding to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TemplateInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecryptor;

public final class TemplateJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((TemplateInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((TemplateInfo) jsonModel, json);
    }

    private static void parseJson(TemplateInfo obj, JSONObject json) {
        if (json == null) {
            return;
        }
        obj.templateId = json.optString(StringDecryptor.decrypt("", ""));
        // A JSON null, which optString sees as the text "null", is stored as an empty string.
        if (JSONObject.NULL.toString().equals(obj.templateId)) {
            obj.templateId = "";
        }
    }

    private static JSONObject toJson(TemplateInfo obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // An empty or null templateId writes no key, and parseJson reads a missing key back as an
        // empty string.
        if (obj.templateId != null && !obj.templateId.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.templateId);
        }
        return json;
    }

}
