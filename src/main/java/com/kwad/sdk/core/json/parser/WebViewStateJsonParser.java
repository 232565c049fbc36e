/*
 * Converts a WebViewState's enabled flag and int type to and from a JSONObject; the public
 * interface methods cast the JsonModel and call static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.WebViewState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecryptor;

public final class WebViewStateJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((WebViewState) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((WebViewState) jsonModel, json);
    }

    private static void parseJson(WebViewState obj, JSONObject json) {
        if (json == null) {
            return;
        }
        obj.enabled = json.optBoolean(StringDecryptor.decrypt("", ""));
        // A missing or non-numeric type key yields 0, which is the same value toJson leaves out.
        obj.type = json.optInt(StringDecryptor.decrypt("", ""));
    }

    private static JSONObject toJson(WebViewState obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only true and non-zero values are written, so a default state adds no keys to the
        // object.
        if (obj.enabled) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.enabled);
        }
        if (obj.type != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.type);
        }
        return json;
    }

}
