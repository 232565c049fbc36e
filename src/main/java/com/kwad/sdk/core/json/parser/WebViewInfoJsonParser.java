/*
 * Copies a WebViewInfo's page name, URL, type and extra data into and out of a JSONObject.
 * parseJson and toJson cast the JsonModel and delegate to readJson and writeJson, which look up
 * keys via StringDecoder.decode. On read, strings default to "" and pageType to 0, and writeJson
 * omits fields holding those values or null.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.model.WebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((WebViewInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((WebViewInfo) model, json);
    }

    private static void readJson(WebViewInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // A JSON null read through optString comes back as "null", which this check and the later
        // ones store as "".
        info.pageName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.pageName)) {
            info.pageName = "";
        }
        info.pageUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.pageUrl)) {
            info.pageUrl = "";
        }
        // optInt yields 0 for a missing or non-numeric value and truncates fractions, so 2.7
        // becomes 2.
        info.pageType = json.optInt(StringDecoder.decode("", ""));
        info.extraData = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.extraData)) {
            info.extraData = "";
        }
    }

    private static JSONObject writeJson(WebViewInfo info, JSONObject json) {
        // A non-null json gets these keys added and is itself returned; otherwise a new object is
        // made.
        JSONObject output = json != null ? json : new JSONObject();
        if (!(info.pageName == null || info.pageName.equals(""))) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), info.pageName);
        }
        if (!(info.pageUrl == null || info.pageUrl.equals(""))) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), info.pageUrl);
        }
        if (info.pageType != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), info.pageType);
        }
        if (!(info.extraData == null || info.extraData.equals(""))) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), info.extraData);
        }
        return output;
    }
}
