/*
 * Converts a WebViewModel's url and packageName to and from a JSONObject, with each key string
 * obtained from StringDecoder.decode. On reading, both fields are always assigned, and an absent
 * key or JSON null becomes an empty string. On writing, empty or null values are omitted, so an
 * empty model writes no keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewModelJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Casting to WebViewModel means any other JsonModel type fails with ClassCastException.
        parseFields((WebViewModel) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJsonObject(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebViewModel) jsonModel, jSONObject);
    }

    private static void parseFields(WebViewModel webViewModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webViewModel.url = jSONObject.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as the text of JSONObject.NULL; this turns it into an
        // empty string so url is never that literal.
        if (JSONObject.NULL.toString().equals(webViewModel.url)) {
            webViewModel.url = "";
        }
        webViewModel.packageName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webViewModel.packageName)) {
            webViewModel.packageName = "";
        }
    }

    private static JSONObject toJson(WebViewModel webViewModel, JSONObject jSONObject) {
        // A null target yields a new object, so the result is never null.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String url = webViewModel.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewModel.url);
        }
        String packageName = webViewModel.packageName;
        if (packageName != null && !packageName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewModel.packageName);
        }
        return jSONObject;
    }
}
