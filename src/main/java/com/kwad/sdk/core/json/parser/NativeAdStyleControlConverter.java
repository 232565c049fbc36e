/*
 * Reads and writes the single enableShake flag of a StatusInfo.NativeAdStyleControl under a
 * StringDecoder key, with the public methods only casting and delegating.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdStyleControlConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((StatusInfo.NativeAdStyleControl) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((StatusInfo.NativeAdStyleControl) jsonModel, json);
    }

    /**
     * With a null json the flag keeps its value; otherwise a missing key gives false.
     */
    private static void readFields(StatusInfo.NativeAdStyleControl nativeAdStyleControl, JSONObject json) {
        if (json == null) {
            return;
        }
        nativeAdStyleControl.enableShake = json.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * A false flag adds no key, so toJson on a default object returns an empty new JSONObject, or
     * the given one unchanged.
     */
    private static JSONObject writeFields(StatusInfo.NativeAdStyleControl nativeAdStyleControl, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        boolean enableShake = nativeAdStyleControl.enableShake;
        if (enableShake) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), enableShake);
        }
        return json;
    }
}
