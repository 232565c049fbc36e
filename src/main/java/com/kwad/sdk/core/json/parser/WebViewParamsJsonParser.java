/*
 * Moves a WebViewParams' url, title and params strings between the model and a JSONObject.
 * parseJson and toJson cast the JsonModel and call readJson or writeJson, and all keys come from
 * StringDecoder.decode. Every field reads as "" when missing or JSON null, and it is written only
 * when non-null and nonempty. A written object therefore parses back to the same strings, apart
 * from null turning into "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.model.WebViewParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewParamsJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((WebViewParams) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((WebViewParams) model, json);
    }

    private static void readJson(WebViewParams webViewParams, JSONObject json) {
        // With a null object nothing is assigned; otherwise all three fields are replaced, even if
        // their keys are absent.
        if (json == null) {
            return;
        }
        webViewParams.url = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webViewParams.url)) {
            webViewParams.url = "";
        }
        webViewParams.title = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webViewParams.title)) {
            webViewParams.title = "";
        }
        webViewParams.params = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webViewParams.params)) {
            webViewParams.params = "";
        }
    }

    private static JSONObject writeJson(WebViewParams webViewParams, JSONObject json) {
        // Given an existing object, the keys are merged into it and that instance is returned.
        JSONObject output = json != null ? json : new JSONObject();
        if (!(webViewParams.url == null || webViewParams.url.equals(""))) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), webViewParams.url);
        }
        if (!(webViewParams.title == null || webViewParams.title.equals(""))) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), webViewParams.title);
        }
        if (!(webViewParams.params == null || webViewParams.params.equals(""))) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), webViewParams.params);
        }
        return output;
    }
}
