/*
 * Converts JsBridgeParams to and from JSON through three text fields: action, data and extra. On
 * parse, missing keys and JSON null become "". On write, null or "" values are left out. All of
 * those states therefore end up as "" after a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.model.JsBridgeParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewParamsAdapter implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((JsBridgeParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((JsBridgeParams) jsonModel, jSONObject);
    }

    private static void parseFields(JsBridgeParams jsBridgeParams, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optString yields "" for a missing key and the text "null" for JSON null; the check
            // below turns the latter into "".
            jsBridgeParams.action = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(jsBridgeParams.action)) {
                jsBridgeParams.action = "";
            }
            // Read with optString, so a nested object or array under this key arrives as its JSON
            // text rather than as a structure.
            jsBridgeParams.data = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(jsBridgeParams.data)) {
                jsBridgeParams.data = "";
            }
            jsBridgeParams.extra = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(jsBridgeParams.extra)) {
                jsBridgeParams.extra = "";
            }
        }
    }

    /**
     * When the caller supplies an object, keys are merged into it and it is returned; otherwise a
     * new one is created.
     */
    private static JSONObject writeFields(JsBridgeParams jsBridgeParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Example: action "open", data null and extra "" produce an object with only the action
        // field written.
        String str = jsBridgeParams.action;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsBridgeParams.action);
        }
        String str2 = jsBridgeParams.data;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsBridgeParams.data);
        }
        String str3 = jsBridgeParams.extra;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsBridgeParams.extra);
        }
        return jSONObject;
    }
}
