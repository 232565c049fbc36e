/*
 * Converts a RewardTimeInfo's long timestamp and int time type to and from JSON. Writing skips any
 * field equal to 0, and reading restores such a field as 0 because optLong and optInt fall back to
 * 0 for a missing key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.time.RewardTimeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardTimeJsonConverter implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel model, JSONObject json) {
        fromJson((RewardTimeInfo) model, json);
    }

    @Override
    public final JSONObject writeToJson(JsonModel model, JSONObject json) {
        return toJson((RewardTimeInfo) model, json);
    }

    private static void fromJson(RewardTimeInfo info, JSONObject json) {
        // No fields change when the object is null.
        if (json == null) {
            return;
        }
        info.timestamp = json.optLong(StringDecoder.decode("", ""));
        info.timeType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(RewardTimeInfo info, JSONObject json) {
        // Keys are added to the supplied object, or to a new one when it is null, and that object
        // is returned.
        if (json == null) {
            json = new JSONObject();
        }
        if (info.timestamp != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.timestamp);
        }
        if (info.timeType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.timeType);
        }
        return json;
    }
}
