/*
 * Maps the four string fields of a WebViewInfo to and from a JSONObject, with keys from
 * StringDecoder.decode. readFrom and writeTo cast the bean and delegate to parseInto and
 * buildJson. Missing keys and JSON nulls read as empty strings, and empty strings are left out on
 * write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.page.model.WebViewInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewInfoParser implements JsonParser2 {
    @Override
    public final void readFrom(JsonModel bean, JSONObject json) {
        parseInto((WebViewInfo) bean, json);
    }

    @Override
    public final JSONObject writeTo(JsonModel bean, JSONObject json) {
        return buildJson((WebViewInfo) bean, json);
    }

    /**
     * Each string read replaces the text "null", which optString returns for a JSON null value,
     * with an empty string. A missing key already gives an empty string.
     */
    private static void parseInto(WebViewInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.pageKey = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.pageKey)) {
            info.pageKey = "";
        }
        info.pageName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.pageName)) {
            info.pageName = "";
        }
        info.pagePath = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.pagePath)) {
            info.pagePath = "";
        }
        // pageData is read with optString, so an object stored under its key arrives as its JSON
        // text rather than as a nested object.
        info.pageData = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.pageData)) {
            info.pageData = "";
        }
    }

    /**
     * Adds to the caller's json, or to a new object if json is null. Fields that are null or empty
     * are skipped, so a bean with only pageName set writes one key.
     */
    private static JSONObject buildJson(WebViewInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(info.pageKey == null || info.pageKey.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.pageKey);
        }
        if (!(info.pageName == null || info.pageName.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.pageName);
        }
        if (!(info.pagePath == null || info.pagePath.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.pagePath);
        }
        if (!(info.pageData == null || info.pageData.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.pageData);
        }
        return json;
    }
}
