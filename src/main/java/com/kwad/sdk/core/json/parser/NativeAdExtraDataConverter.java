/*
 * Moves the enableShake flag and two int settings, showLiveStatus and showLiveStyle, of a
 * NativeAdExtraDataImpl between the object and a JSONObject under StringDecoder keys. The
 * overridden methods cast the model and delegate to the private helpers. Reading overwrites all
 * three fields from a non-null object, and writing adds keys only for true or nonzero values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdExtraDataConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((NativeAdExtraDataImpl) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((NativeAdExtraDataImpl) jsonModel, json);
    }

    /**
     * A missing key gives false or 0, which are also the values writeFields leaves out.
     */
    private static void readFields(NativeAdExtraDataImpl nativeAdExtraDataImpl, JSONObject json) {
        if (json == null) {
            return;
        }
        nativeAdExtraDataImpl.enableShake = json.optBoolean(StringDecoder.decode("", ""));
        nativeAdExtraDataImpl.showLiveStatus = json.optInt(StringDecoder.decode("", ""));
        nativeAdExtraDataImpl.showLiveStyle = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Accepts null and then builds a fresh object. For example, enableShake false, showLiveStatus
     * 2 and showLiveStyle 0 write exactly one key, the one for showLiveStatus.
     */
    private static JSONObject writeFields(NativeAdExtraDataImpl nativeAdExtraDataImpl, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        boolean enableShake = nativeAdExtraDataImpl.enableShake;
        if (enableShake) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), enableShake);
        }
        int showLiveStatus = nativeAdExtraDataImpl.showLiveStatus;
        if (showLiveStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), showLiveStatus);
        }
        int showLiveStyle = nativeAdExtraDataImpl.showLiveStyle;
        if (showLiveStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), showLiveStyle);
        }
        return json;
    }
}
