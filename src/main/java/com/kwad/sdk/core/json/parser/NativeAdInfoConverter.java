/*
 * Converts an AdInfo.NativeAdInfo, whose only handled field is a nested NativeAdShakeInfo, to and
 * from a JSONObject. The nested object is read through its own parseJson and written through
 * JsonUtils.putJsonModel under a StringDecoder key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((AdInfo.NativeAdInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdInfo.NativeAdInfo) jsonModel, json);
    }

    /**
     * A new NativeAdShakeInfo is always installed before parsing, so an earlier shakeInfo is
     * replaced even when the nested key is absent, in which case optJSONObject passes null to
     * parseJson.
     */
    private static void readFields(AdInfo.NativeAdInfo nativeAdInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        nativeAdInfo.shakeInfo = new AdInfo.NativeAdShakeInfo();
        nativeAdInfo.shakeInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(AdInfo.NativeAdInfo nativeAdInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // No emptiness check is made here; the nested model is handed to putJsonModel as it is.
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), nativeAdInfo.shakeInfo);
        return json;
    }
}
