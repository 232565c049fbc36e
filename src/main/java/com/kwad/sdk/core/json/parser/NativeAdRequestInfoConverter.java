/*
 * Serialises a StatusInfo.NativeAdRequestInfo, whose one mapped field is a nested
 * NativeAdStyleControl, to and from a JSONObject. Reading delegates to the nested model's
 * parseJson and writing to JsonUtils.putJsonModel, each under a StringDecoder key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdRequestInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((StatusInfo.NativeAdRequestInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((StatusInfo.NativeAdRequestInfo) jsonModel, json);
    }

    /**
     * On a non-null json a fresh NativeAdStyleControl always replaces the old one before parsing.
     * If the key is missing or its value is not an object, optJSONObject yields null and that null
     * goes to parseJson.
     */
    private static void readFields(StatusInfo.NativeAdRequestInfo nativeAdRequestInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        nativeAdRequestInfo.nativeAdStyleControl = new StatusInfo.NativeAdStyleControl();
        nativeAdRequestInfo.nativeAdStyleControl.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(StatusInfo.NativeAdRequestInfo nativeAdRequestInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Returns the object it filled, whether it was passed in or created above.
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), nativeAdRequestInfo.nativeAdStyleControl);
        return json;
    }
}
