/*
 * Converts a WebErrorInfo's error source, code, reason and type between fields and JSON. parseJson
 * and toJson cast the model and hand off to static helpers. The writer leaves out null, empty and
 * zero values, and the reader maps missing keys back to "" or 0, so the two stay symmetric.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.bridge.WebErrorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebErrorInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((WebErrorInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((WebErrorInfo) jsonModel, jSONObject);
    }

    private static void readFromJson(WebErrorInfo webErrorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webErrorInfo.errorSource = jSONObject.optString(StringDecoder.decode("", ""));
        // A JSON null, which optString reads as the text "null", becomes "" here; so does a
        // literal "null" string.
        if (JSONObject.NULL.toString().equals(webErrorInfo.errorSource)) {
            webErrorInfo.errorSource = "";
        }
        // optInt returns 0 for a missing or non-numeric code.
        webErrorInfo.errorCode = jSONObject.optInt(StringDecoder.decode("", ""));
        webErrorInfo.errorReason = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webErrorInfo.errorReason)) {
            webErrorInfo.errorReason = "";
        }
        webErrorInfo.errorType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(WebErrorInfo webErrorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty sources are treated alike and left out; e.g. errorSource "" writes
        // nothing and reads back as "".
        if (webErrorInfo.errorSource != null && !webErrorInfo.errorSource.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webErrorInfo.errorSource);
        }
        // A zero code or type is left out and reads back as 0.
        if (webErrorInfo.errorCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webErrorInfo.errorCode);
        }
        if (webErrorInfo.errorReason != null && !webErrorInfo.errorReason.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webErrorInfo.errorReason);
        }
        if (webErrorInfo.errorType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webErrorInfo.errorType);
        }
        return jSONObject;
    }
}
