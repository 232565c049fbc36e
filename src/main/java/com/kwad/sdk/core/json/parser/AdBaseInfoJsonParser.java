/*
 * Converts an AdPosConfig to and from a JSONObject. The two interface methods cast the generic
 * JsonModel and pass it to static helpers that read or write six fields, each under a key returned
 * by StringDecoder.decode. Reading fills the existing model in place and uses the optX defaults
 * for missing keys. Writing leaves out fields that are zero or false, except cacheTime and
 * maxRetryCount, which are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdPosConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdBaseInfoJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // The cast throws ClassCastException if the model is not an AdPosConfig; toJson below has
        // the same requirement.
        parseFields((AdPosConfig) model, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AdPosConfig) model, jSONObject);
    }

    private static void parseFields(AdPosConfig posConfig, JSONObject jSONObject) {
        // A null source returns early, so every field of posConfig keeps its previous value.
        if (jSONObject == null) {
            return;
        }
        posConfig.posId = jSONObject.optLong(StringDecoder.decode("", ""));
        posConfig.adStyle = jSONObject.optInt(StringDecoder.decode("", ""));
        posConfig.preloadEnabled = jSONObject.optBoolean(StringDecoder.decode("", ""));
        // The fallback is parsed from decoded text on every call, even when the key is present.
        // Text that is not numeric would throw NumberFormatException here.
        posConfig.cacheTime = jSONObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        posConfig.adCount = jSONObject.optInt(StringDecoder.decode("", ""));
        posConfig.maxRetryCount = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(AdPosConfig posConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (posConfig.posId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), posConfig.posId);
        }
        if (posConfig.adStyle != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), posConfig.adStyle);
        }
        if (posConfig.preloadEnabled) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), posConfig.preloadEnabled);
        }
        // Written even when zero. When this key is absent, a later parse substitutes the decoded
        // fallback, not 0, so omitting the key could change the value on a round trip.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), posConfig.cacheTime);
        if (posConfig.adCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), posConfig.adCount);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), posConfig.maxRetryCount);
        return jSONObject;
    }
}
