/*
 * Copies a RewardInfo's long duration and int count into and out of a JSONObject. parseJson fills
 * the model in place, and toJson fills or creates an object and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.RewardInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardModelInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((RewardInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((RewardInfo) jsonModel, json);
    }

    private static void readFields(RewardInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // duration is read with optLong, so a value beyond int range is kept whole; a missing or
        // non-numeric entry gives 0.
        info.duration = json.optLong(StringDecoder.decode("", ""));
        info.count = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(RewardInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zeros are skipped, so a duration of 0 with a count of 3 writes only the count.
        if (info.duration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.duration);
        }
        if (info.count != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.count);
        }
        return json;
    }
}
