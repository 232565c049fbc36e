/*
 * Maps the acceleration int and the enableShake flag of an AdInfo.NativeAdShakeInfo to and from a
 * JSONObject under StringDecoder keys. parseJson and toJson cast the model and delegate to
 * readFields and writeFields. A zero acceleration and a false enableShake are skipped when writing
 * and are the defaults when reading.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdShakeInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((AdInfo.NativeAdShakeInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdInfo.NativeAdShakeInfo) jsonModel, json);
    }

    private static void readFields(AdInfo.NativeAdShakeInfo nativeAdShakeInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 for an absent key, the same value that writeFields leaves out.
        nativeAdShakeInfo.acceleration = json.optInt(StringDecoder.decode("", ""));
        nativeAdShakeInfo.enableShake = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdInfo.NativeAdShakeInfo nativeAdShakeInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Any nonzero acceleration is written, negative values included.
        int acceleration = nativeAdShakeInfo.acceleration;
        if (acceleration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), acceleration);
        }
        boolean enableShake = nativeAdShakeInfo.enableShake;
        // A false enableShake adds no key, matching the false that optBoolean returns for a
        // missing key.
        if (enableShake) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), enableShake);
        }
        return json;
    }
}
