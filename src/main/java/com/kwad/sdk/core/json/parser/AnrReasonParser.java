/*
 * Converts an AnrReason's three text fields to and from a JSONObject. parseJson and toJson cast
 * the model and call static helpers, and each field uses one key from StringDecoder.decode.
 * Reading maps absent or JSON-null values to the empty string, and writing leaves null or empty
 * fields out, so a round trip turns a null field into empty text and keeps empty text empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.model.message.AnrReason;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AnrReasonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseInfo((AnrReason) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((AnrReason) jsonModel, jSONObject);
    }

    private static void parseInfo(AnrReason anrReason, JSONObject jSONObject) {
        // With a null source every field keeps whatever it held before.
        if (jSONObject == null) {
            return;
        }
        anrReason.mTag = jSONObject.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as the text "null", so that text is cleared here and in
        // the two fields below.
        if (JSONObject.NULL.toString().equals(anrReason.mTag)) {
            anrReason.mTag = "";
        }
        anrReason.mShortMsg = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(anrReason.mShortMsg)) {
            anrReason.mShortMsg = "";
        }
        anrReason.mLongMsg = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(anrReason.mLongMsg)) {
            anrReason.mLongMsg = "";
        }
    }

    private static JSONObject buildJson(AnrReason anrReason, JSONObject jSONObject) {
        // Keys are added into the object passed in, or into a new one when that is null, and the
        // same object is returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String mTag = anrReason.mTag;
        // Null or empty text is skipped; reading the missing key back gives the empty string.
        if (mTag != null && !mTag.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), anrReason.mTag);
        }
        String mShortMsg = anrReason.mShortMsg;
        if (mShortMsg != null && !mShortMsg.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), anrReason.mShortMsg);
        }
        String mLongMsg = anrReason.mLongMsg;
        if (mLongMsg != null && !mLongMsg.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), anrReason.mLongMsg);
        }
        return jSONObject;
    }
}
