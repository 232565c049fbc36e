/*
 * Converts a StatusResultHandler.JsResult to and from JSON using an int status and a string
 * errorMsg, each under a key from StringDecoder.decode. Reading maps missing values to 0 and an
 * empty string, and writing leaves out exactly those values. A status of 0 with no message adds
 * nothing to the target object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.StatusResultHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StatusResultJsonParser implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel jsonmodel, JSONObject jsonobject) {
        readStatus((StatusResultHandler.JsResult) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeStatus((StatusResultHandler.JsResult) jsonmodel, jsonobject);
    }

    private static void readStatus(StatusResultHandler.JsResult jsResult, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric value.
        jsResult.status = jsonObject.optInt(StringDecoder.decode("", ""));
        jsResult.errorMsg = jsonObject.optString(StringDecoder.decode("", ""));
        // The text "null", which is also what a JSON null reads as, is normalized to an empty
        // string.
        if (JSONObject.NULL.toString().equals(jsResult.errorMsg)) {
            jsResult.errorMsg = "";
        }
    }

    private static JSONObject writeStatus(StatusResultHandler.JsResult jsResult, JSONObject jsonObject) {
        JSONObject jsonObject1 = jsonObject;
        if (jsonObject == null) {
            jsonObject1 = new JSONObject();
        }
        // 0 is skipped, so a status of -1 is written but 0 is not.
        if (jsResult.status != 0) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), jsResult.status);
        }
        if ((jsResult.errorMsg != null) && (!jsResult.errorMsg.equals(""))) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), jsResult.errorMsg);
        }
        return jsonObject1;
    }
}
