/*
 * Maps the four long fields of a feed error record to and from JSON. Reading fills each field with
 * optLong, which gives 0 for an absent key. Writing skips any field that is 0, so a default record
 * serializes to an empty object and reads back unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedErrorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonModelParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * @see FeedErrorInfo
 */
public final class FeedErrorInfoSerializer implements JsonModelParser {


    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        readErrorInfo((FeedErrorInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return writeErrorInfo((FeedErrorInfo) object, json);
    }



    private static void readErrorInfo(FeedErrorInfo object, JSONObject json) {
        // A null source returns at once and leaves every field as it was instead of resetting it.
        if (json == null) {
            return;
        }
        object.materialType = json.optLong(StringDecoder.decode("", ""));
        object.width = json.optLong(StringDecoder.decode("", ""));
        object.feedType = json.optLong(StringDecoder.decode("", ""));
        object.errorType = json.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeErrorInfo(FeedErrorInfo object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero counts as unset. For example, a materialType of 0 is omitted, and reading that
        // output back yields 0 again through optLong's default.
        if (object.materialType != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.materialType);
        }
        if (object.width != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.width);
        }
        if (object.feedType != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.feedType);
        }
        if (object.errorType != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.errorType);
        }
        return json;
    }
}
