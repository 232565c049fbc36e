/*
 * Carries three disable flags of SplashExtraDataImpl to and from JSON. parse reads each flag with
 * optBoolean and leaves the model alone when the object is null. toJson adds a flag only when it
 * is true and returns the given object, or a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashExtraDataImplParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readFields((SplashExtraDataImpl) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((SplashExtraDataImpl) model, json);
    }

    private static void readFields(SplashExtraDataImpl extraData, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key, or a value that is neither a boolean nor boolean text, reads as false.
        extraData.disableShake = json.optBoolean(StringDecoder.decode("", ""));
        extraData.disableRotate = json.optBoolean(StringDecoder.decode("", ""));
        extraData.disableSlide = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(SplashExtraDataImpl extraData, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // False flags are omitted; reading an absent key gives false, so a round trip keeps the
        // same values.
        if (extraData.disableShake) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), extraData.disableShake);
        }
        if (extraData.disableRotate) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), extraData.disableRotate);
        }
        if (extraData.disableSlide) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), extraData.disableSlide);
        }
        return json;
    }
}
