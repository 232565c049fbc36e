/*
 * Converts a MessageInfo to and from a JSONObject holding one string field, with the public
 * JsonParser2 methods casting the model and delegating to private static helpers. A JSON null,
 * which optString reports as the text "null", is read back as an empty string. toJson writes the
 * field only when it is non-empty, so an empty message and an absent key parse to the same value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.MessageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecryptor;

public final class MessageJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((MessageInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((MessageInfo) jsonModel, json);
    }

    private static void parseJson(MessageInfo obj, JSONObject json) {
        if (json == null) {
            return;
        }
        obj.message = json.optString(StringDecryptor.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(obj.message)) {
            obj.message = "";
        }
    }

    private static JSONObject toJson(MessageInfo obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (obj.message != null && !obj.message.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.message);
        }
        return json;
    }

}
