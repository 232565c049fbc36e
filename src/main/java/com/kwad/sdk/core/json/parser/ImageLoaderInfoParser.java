/*
 * Moves three integer counts and a double duration of an ImageLoaderInfo between the object and a
 * JSONObject. parse and toJson cast the model and pass it to private static helpers. Zero values
 * are left out when writing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.imageloader.ImageLoaderInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ImageLoaderInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        fromJson((ImageLoaderInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((ImageLoaderInfo) jsonModel, json);
    }

    private static void fromJson(ImageLoaderInfo imageLoaderInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        imageLoaderInfo.totalCount = json.optInt(StringDecoder.decode("", ""));
        imageLoaderInfo.failedCount = json.optInt(StringDecoder.decode("", ""));
        imageLoaderInfo.successCount = json.optInt(StringDecoder.decode("", ""));
        // optDouble returns NaN, not 0, when the key is missing or not numeric. So duration can be
        // NaN after parsing, while the counts above default to 0.
        imageLoaderInfo.duration = json.optDouble(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(ImageLoaderInfo imageLoaderInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (imageLoaderInfo.totalCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), imageLoaderInfo.totalCount);
        }
        if (imageLoaderInfo.failedCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), imageLoaderInfo.failedCount);
        }
        if (imageLoaderInfo.successCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), imageLoaderInfo.successCount);
        }
        // The comparison is exact, so any non-zero double, even a tiny one such as 1e-9, is
        // written. NaN also fails the equality, so a NaN duration is not skipped here.
        if (imageLoaderInfo.duration != 0.0d) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), imageLoaderInfo.duration);
        }
        return json;
    }
}
