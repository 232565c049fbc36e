/*
 * Moves the rewardTime int of a RewardTimeModel into and out of a JSONObject under a key from
 * StringDecoder.decode. parseJson and buildJson cast the JsonModel and delegate to readFields and
 * writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.reward.RewardTimeModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardTimeParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel rewardTimeModel, JSONObject json) {
        readFields((RewardTimeModel) rewardTimeModel, json);
    }

    @Override
    public final JSONObject buildJson(JsonModel rewardTimeModel, JSONObject json) {
        return writeFields((RewardTimeModel) rewardTimeModel, json);
    }

    /**
     * A null json returns early and leaves rewardTime unchanged.
     */
    private static void readFields(RewardTimeModel rewardTimeModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric key sets rewardTime to 0; a value such as 15.7 is truncated to
        // 15.
        rewardTimeModel.rewardTime = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(RewardTimeModel rewardTimeModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only 0 is dropped; negative times are still written, and the omitted 0 reads back as 0.
        if (rewardTimeModel.rewardTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), rewardTimeModel.rewardTime);
        }
        return json;
    }
}
