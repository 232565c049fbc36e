/*
 * Converts an InterstitialDelayConfig's delay time (long) and delay count (int) to and from a
 * JSONObject. The JsonParser2 overrides cast the model and delegate to static helpers. The writer
 * drops zero values, and the reader's optLong and optInt defaults restore them as 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.delay.InterstitialDelayConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialDelayConfigJsonParser implements JsonParser2 {

    /**
     * Casting to InterstitialDelayConfig throws ClassCastException for any other model.
     */
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((InterstitialDelayConfig) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((InterstitialDelayConfig) jsonModel, jsonObject);
    }

    /**
     * Leaves the config unchanged for a null object. A missing key sets its field to 0.
     */
    private static void readFromJson(InterstitialDelayConfig interstitialDelayConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        interstitialDelayConfig.delayTime = jsonObject.optLong(StringDecoder.decode("", ""));
        interstitialDelayConfig.delayCount = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * A null object is replaced by a new JSONObject. The filled object is returned either way.
     */
    private static JSONObject writeToJson(InterstitialDelayConfig interstitialDelayConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long delayTime = interstitialDelayConfig.delayTime;
        // For example, delayTime 0 writes nothing, and delayTime 500 is stored as a long under its
        // decoded key.
        if (delayTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), delayTime);
        }
        int delayCount = interstitialDelayConfig.delayCount;
        if (delayCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), delayCount);
        }
        return jsonObject;
    }
}
