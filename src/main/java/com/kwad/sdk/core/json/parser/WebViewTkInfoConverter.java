/*
 * Converts a WebViewTkInfo's error code and success flag to and from JSON, with keys from
 * StringDecryptor.decrypt. Default values are left out when writing and come back as defaults when
 * reading.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.WebViewTkInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecryptor;

public final class WebViewTkInfoConverter implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        parseWebViewTkInfo((WebViewTkInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toWebViewTkInfoJson((WebViewTkInfo) model, json);
    }

    private static void parseWebViewTkInfo(WebViewTkInfo info, JSONObject json) {
        // A null object leaves both fields as they were.
        if (json == null) {
            return;
        }
        // A missing key gives errorCode 0 and isSuccess false, the same values toJson leaves out.
        info.errorCode = json.optInt(StringDecryptor.decrypt("", ""));
        info.isSuccess = json.optBoolean(StringDecryptor.decrypt("", ""));
    }

    private static JSONObject toWebViewTkInfoJson(WebViewTkInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // An errorCode of 0 and an isSuccess of false are not written, so a fresh WebViewTkInfo
        // produces an empty object.
        if (info.errorCode != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.errorCode);
        }
        if (info.isSuccess) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.isSuccess);
        }
        return json;
    }
}
