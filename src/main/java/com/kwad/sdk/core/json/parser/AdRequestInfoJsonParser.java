/*
 * Converts an AdRequestInfo (ad style, task type, count and a long timestamp) between the model
 * and a JSONObject. Both interface methods cast the JsonModel and delegate to private static
 * helpers. Every key comes from StringDecoder.decode, and zero stands for absent in both
 * directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.AdRequestInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdRequestInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdRequestInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdRequestInfo) jsonModel, jSONObject);
    }

    private static void parseFields(AdRequestInfo adRequestInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt returns 0 for a missing or non-numeric key, so an absent value and an explicit 0
        // look the same after parsing.
        adRequestInfo.adStyle = jSONObject.optInt(StringDecoder.decode("", ""));
        adRequestInfo.taskType = jSONObject.optInt(StringDecoder.decode("", ""));
        adRequestInfo.count = jSONObject.optInt(StringDecoder.decode("", ""));
        // The timestamp is read with optLong, so values past the int range keep their full 64
        // bits.
        adRequestInfo.timestamp = jSONObject.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdRequestInfo adRequestInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each field is added only when non-zero: a request with count 3 and the rest 0 yields an
        // object with just the count key.
        if (adRequestInfo.adStyle != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adRequestInfo.adStyle);
        }
        if (adRequestInfo.taskType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adRequestInfo.taskType);
        }
        if (adRequestInfo.count != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adRequestInfo.count);
        }
        if (adRequestInfo.timestamp != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adRequestInfo.timestamp);
        }
        return jSONObject;
    }
}
