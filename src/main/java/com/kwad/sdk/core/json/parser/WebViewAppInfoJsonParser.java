/*
 * Converts a WebViewAppInfo's app name and package name to and from a JSONObject. The overrides
 * cast JsonModel and forward to static helpers. Reading maps an absent key or a JSON null to an
 * empty string. Writing leaves out null or empty names, so either kind reads back as an empty
 * string.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.DownloadStatusHandler.WebViewAppInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewAppInfoJsonParser implements JsonParser2 {

    /**
     * The cast requires a WebViewAppInfo, or it throws ClassCastException.
     */
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((WebViewAppInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((WebViewAppInfo) jsonModel, jsonObject);
    }

    /**
     * A null object leaves both names unchanged.
     */
    private static void readFromJson(WebViewAppInfo webViewAppInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        webViewAppInfo.appName = jsonObject.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for a JSON null; store an empty string instead
        if (JSONObject.NULL.toString().equals(webViewAppInfo.appName)) {
            webViewAppInfo.appName = "";
        }
        // The packageName is cleaned in the same way, independently of appName.
        webViewAppInfo.packageName = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webViewAppInfo.packageName)) {
            webViewAppInfo.packageName = "";
        }
    }

    /**
     * Fills the given object, or a new one when it is null, and returns it.
     */
    private static JSONObject writeToJson(WebViewAppInfo webViewAppInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String appName = webViewAppInfo.appName;
        // For example, an appName of null or "" writes no key, and the next read sets appName to
        // "".
        if (appName != null && !appName.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), webViewAppInfo.appName);
        }
        String packageName = webViewAppInfo.packageName;
        if (packageName != null && !packageName.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), webViewAppInfo.packageName);
        }
        return jsonObject;
    }
}
