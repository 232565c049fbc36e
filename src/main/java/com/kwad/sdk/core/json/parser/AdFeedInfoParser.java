/*
 * Maps the two integer settings of an AdInfo.AdFeedInfo to and from a JSONObject: parse copies
 * values into the model, toJson writes them out, and each public method only casts the model and
 * hands off to a private static helper.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdFeedInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject object) {
        // The cast throws ClassCastException for any model other than AdInfo.AdFeedInfo.
        com.kwad.sdk.core.json.parser.AdFeedInfoParser.parseFields((AdInfo.AdFeedInfo) jsonModel, object);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject object) {
        return com.kwad.sdk.core.json.parser.AdFeedInfoParser.writeFields((AdInfo.AdFeedInfo) jsonModel, object);
    }

    private static void parseFields(AdInfo.AdFeedInfo adFeedInfo, JSONObject object) {
        if (object == null) {
            return;
        }
        String key;
        key = StringDecoder.decode("", "");
        // optInt yields 0 when the key is absent or its value is not numeric, so a missing entry
        // resets the field to 0.
        adFeedInfo.videoSoundType = object.optInt(key);
        key = StringDecoder.decode("", "");
        adFeedInfo.videoAutoPlayType = object.optInt(key);
    }

    private static JSONObject writeFields(AdInfo.AdFeedInfo adFeedInfo, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        String key;
        // Zero is skipped on output, which matches parse: an omitted key reads back as 0, so a
        // value of 0 survives a round trip without being written.
        if (adFeedInfo.videoSoundType != 0) {
            key = StringDecoder.decode("", "");
            JsonUtils.putValue(object, key, adFeedInfo.videoSoundType);
        }
        if (adFeedInfo.videoAutoPlayType != 0) {
            key = StringDecoder.decode("", "");
            JsonUtils.putValue(object, key, adFeedInfo.videoAutoPlayType);
        }
        return object;
    }
}
