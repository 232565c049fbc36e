/*
 * Maps the single int status of a RewardStatus to and from a JSONObject under a StringDecoder key,
 * with parseJson and toJson casting the model and delegating to the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.view.status.RewardStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardStatusConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((RewardStatus) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((RewardStatus) jsonModel, json);
    }

    private static void readFields(RewardStatus rewardStatus, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt yields 0 for a missing key, so 0 acts as the unset status on both sides.
        rewardStatus.status = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(RewardStatus rewardStatus, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int status = rewardStatus.status;
        // A status of 0 writes nothing, while any other value, for example 3, is stored under the
        // decoded key.
        if (status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), status);
        }
        return json;
    }
}
