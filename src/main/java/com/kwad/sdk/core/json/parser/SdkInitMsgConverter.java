/*
 * Converts an SDKInitMsg to and from a JSONObject for JsonParser2; it carries two long timings, an
 * int status, an error text and five more int counters. The overrides cast the model and delegate
 * to private static helpers. Every field except the status defaults to 0 or empty on read and is
 * omitted on write when it holds that default. The status differs on both sides: its read fallback
 * comes from a decoded string, and it is always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.SDKInitMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SdkInitMsgConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((SDKInitMsg) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((SDKInitMsg) jsonModel, jsonObject);
    }

    private static void parseJson(SDKInitMsg sdkInitMsg, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optLong keeps full 64-bit values, and missing or non-numeric input gives 0.
        sdkInitMsg.launchIntervalTime = jsonObject.optLong(StringDecoder.decode("", ""));
        sdkInitMsg.totalDurationTime = jsonObject.optLong(StringDecoder.decode("", ""));
        // The fallback for a missing or non-numeric status is not the 0 that optInt alone would
        // give. It is built on every call by parsing a decoded string with the Integer
        // constructor.
        sdkInitMsg.initStatus = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        sdkInitMsg.errorReason = jsonObject.optString(StringDecoder.decode("", ""));
        // A JSON null error text, which optString returns as "null", is stored as empty.
        if (JSONObject.NULL.toString().equals(sdkInitMsg.errorReason)) {
            sdkInitMsg.errorReason = "";
        }
        sdkInitMsg.initCount = jsonObject.optInt(StringDecoder.decode("", ""));
        sdkInitMsg.initProcess = jsonObject.optInt(StringDecoder.decode("", ""));
        sdkInitMsg.initThread = jsonObject.optInt(StringDecoder.decode("", ""));
        sdkInitMsg.intDynamicSDK = jsonObject.optInt(StringDecoder.decode("", ""));
        sdkInitMsg.intBuildNumber = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(SDKInitMsg sdkInitMsg, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (sdkInitMsg.launchIntervalTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.launchIntervalTime);
        }
        if (sdkInitMsg.totalDurationTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.totalDurationTime);
        }
        // This is written without a zero check, so a status of 0 stays in the output and is not
        // replaced by the read fallback when parsed back.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.initStatus);
        String errorReason = sdkInitMsg.errorReason;
        if (!(errorReason == null || errorReason.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.errorReason);
        }
        // The remaining int counters are omitted at 0, which matches optInt's default of 0 for a
        // missing key.
        if (sdkInitMsg.initCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.initCount);
        }
        if (sdkInitMsg.initProcess != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.initProcess);
        }
        if (sdkInitMsg.initThread != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.initThread);
        }
        if (sdkInitMsg.intDynamicSDK != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.intDynamicSDK);
        }
        if (sdkInitMsg.intBuildNumber != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.intBuildNumber);
        }
        return jsonObject;
    }
}
