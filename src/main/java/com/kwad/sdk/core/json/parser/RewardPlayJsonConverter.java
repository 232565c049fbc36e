/*
 * Converts a RewardPlayInfo's long timestamp and int play type to and from JSON, skipping zero
 * values when writing; since optLong and optInt default to 0, an absent key reads back as the same
 * zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.play.RewardPlayInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardPlayJsonConverter implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel model, JSONObject json) {
        fromJson((RewardPlayInfo) model, json);
    }

    @Override
    public final JSONObject writeToJson(JsonModel model, JSONObject json) {
        return toJson((RewardPlayInfo) model, json);
    }

    private static void fromJson(RewardPlayInfo info, JSONObject json) {
        // A null object leaves both fields as they were.
        if (json == null) {
            return;
        }
        info.timestamp = json.optLong(StringDecoder.decode("", ""));
        info.playType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(RewardPlayInfo info, JSONObject json) {
        if (json == null) {
            // A null target is replaced with a new object; otherwise the caller's object is filled
            // and returned.
            json = new JSONObject();
        }
        if (info.timestamp != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.timestamp);
        }
        if (info.playType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.playType);
        }
        return json;
    }
}
