/*
 * Reads and writes the single integer status of JsBridgeHandler.JsBridgeInfo under a key from
 * StringDecoder.decode. The interface methods cast the JsonModel and forward to private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsBridgeHandler.JsBridgeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsBridgeInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((JsBridgeInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((JsBridgeInfo) jsonModel, jSONObject);
    }

    private static void parseFields(JsBridgeInfo jsBridgeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing or non-numeric status parses as 0, and a null object leaves the previous
        // status in place.
        jsBridgeInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(JsBridgeInfo jsBridgeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Status 0 is left out, so reading the output back gives 0 again.
        if (jsBridgeInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsBridgeInfo.status);
        }
        return jSONObject;
    }
}
