/*
 * Converts an InterstitialStyleInfo's timestamp, style id and style index to and from a
 * JSONObject. The overrides cast JsonModel and delegate to static helpers. Each field is written
 * only when it is non-zero, and the opt readers return 0 for absent keys, so the two sides agree
 * on zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.cache.InterstitialStyleInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialStyleInfoJsonParser implements JsonParser2 {

    /**
     * The model must be an InterstitialStyleInfo, or the cast throws ClassCastException.
     */
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((InterstitialStyleInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((InterstitialStyleInfo) jsonModel, jsonObject);
    }

    /**
     * Returns early on a null object. Otherwise all three fields are overwritten, and any missing
     * key becomes 0.
     */
    private static void readFromJson(InterstitialStyleInfo interstitialStyleInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        interstitialStyleInfo.timestamp = jsonObject.optLong(StringDecoder.decode("", ""));
        interstitialStyleInfo.styleId = jsonObject.optInt(StringDecoder.decode("", ""));
        interstitialStyleInfo.styleIndex = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Creates a JSONObject when none is given, and returns the filled object.
     */
    private static JSONObject writeToJson(InterstitialStyleInfo interstitialStyleInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long timestamp = interstitialStyleInfo.timestamp;
        if (timestamp != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), timestamp);
        }
        int styleId = interstitialStyleInfo.styleId;
        // A styleId of 0 is omitted. A later read still yields 0, so the omission loses nothing.
        if (styleId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), styleId);
        }
        int styleIndex = interstitialStyleInfo.styleIndex;
        // A styleIndex of 0 is likewise left out, for example on the first style if indexing
        // starts at 0.
        if (styleIndex != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), styleIndex);
        }
        return jsonObject;
    }
}
