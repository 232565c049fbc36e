/*
 * Converts an InterstitialCacheInfo's timestamp and count to and from a JSONObject. Public
 * overrides cast the JsonModel and forward to private static readers and writers. Only non-zero
 * values are written, and the opt readers default to 0, so the omitted fields come back as zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.cache.InterstitialCacheInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialCacheInfoJsonParser implements JsonParser2 {

    /**
     * Throws ClassCastException if given a model that is not an InterstitialCacheInfo.
     */
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((InterstitialCacheInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((InterstitialCacheInfo) jsonModel, jsonObject);
    }

    /**
     * Does nothing for a null object. Otherwise timestamp is read with optLong and count with
     * optInt, and either becomes 0 when missing.
     */
    private static void readFromJson(InterstitialCacheInfo interstitialCacheInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        interstitialCacheInfo.timestamp = jsonObject.optLong(StringDecoder.decode("", ""));
        interstitialCacheInfo.count = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Builds on the passed object, or on a new one when it is null, and returns it.
     */
    private static JSONObject writeToJson(InterstitialCacheInfo interstitialCacheInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long timestamp = interstitialCacheInfo.timestamp;
        if (timestamp != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), timestamp);
        }
        int count = interstitialCacheInfo.count;
        // For example, count 0 leaves the key out, while count 3 writes 3 under the decoded key.
        if (count != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), count);
        }
        return jsonObject;
    }
}
