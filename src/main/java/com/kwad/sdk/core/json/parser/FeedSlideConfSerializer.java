/*
 * Maps the two integer range bounds of the feed slide config to and from JSON. Absent keys read as
 * 0, and zero bounds are not written, so a default config produces an empty object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonModelParser;
import com.kwad.sdk.core.response.model.FeedSlideConf;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * @see FeedSlideConf
 */
public final class FeedSlideConfSerializer implements JsonModelParser {


    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        readFeedSlideConf((FeedSlideConf) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return writeFeedSlideConf((FeedSlideConf) object, json);
    }



    private static void readFeedSlideConf(FeedSlideConf object, JSONObject json) {
        if (json == null) {
            return;
        }
        // No check ties maxRange to minRange; each bound is read on its own and may be any int.
        object.maxRange = json.optInt(StringDecoder.decode("", ""));
        object.minRange = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFeedSlideConf(FeedSlideConf object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A bound of 0 is omitted, and optInt turns the missing key back into 0 on read.
        if (object.maxRange != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.maxRange);
        }
        if (object.minRange != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.minRange);
        }
        return json;
    }
}
