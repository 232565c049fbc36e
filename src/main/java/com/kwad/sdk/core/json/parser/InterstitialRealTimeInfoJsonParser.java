/*
 * Converts an InterstitialRealTimeInfo's render type, monitor index and material URL to and from a
 * JSONObject. Public overrides cast JsonModel and call private static helpers. Writing skips zero
 * longs and null or empty strings. Reading turns missing numbers into 0 and a missing or null URL
 * into an empty string, so skipped fields read back as 0 or "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.report.realtime.model.InterstitialRealTimeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialRealTimeInfoJsonParser implements JsonParser2 {

    /**
     * Throws ClassCastException unless the model is an InterstitialRealTimeInfo.
     */
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((InterstitialRealTimeInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((InterstitialRealTimeInfo) jsonModel, jsonObject);
    }

    /**
     * A null object leaves every field as it was.
     */
    private static void readFromJson(InterstitialRealTimeInfo interstitialRealTimeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optLong returns 0 for a missing or non-numeric value. Both long fields follow this rule.
        interstitialRealTimeInfo.renderType = jsonObject.optLong(StringDecoder.decode("", ""));
        interstitialRealTimeInfo.monitorIndex = jsonObject.optLong(StringDecoder.decode("", ""));
        // optString returns an empty string when the key is absent.
        interstitialRealTimeInfo.materialUrl = jsonObject.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for a JSON null; store an empty string instead
        if (JSONObject.NULL.toString().equals(interstitialRealTimeInfo.materialUrl)) {
            interstitialRealTimeInfo.materialUrl = "";
        }
    }

    /**
     * Writes into the given object, or a new one when it is null, and returns it.
     */
    private static JSONObject writeToJson(InterstitialRealTimeInfo interstitialRealTimeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long renderType = interstitialRealTimeInfo.renderType;
        if (renderType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), renderType);
        }
        long monitorIndex = interstitialRealTimeInfo.monitorIndex;
        if (monitorIndex != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), monitorIndex);
        }
        String materialUrl = interstitialRealTimeInfo.materialUrl;
        // Null and empty URLs are both left out. A null URL therefore reads back as an empty
        // string, not null.
        if (materialUrl != null && !materialUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), interstitialRealTimeInfo.materialUrl);
        }
        return jsonObject;
    }
}
