/*
 * Reads and writes the single rewardGranted flag of a RewardState through a JSONObject; the public
 * interface methods cast the JsonModel and forward to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.bridge.state.RewardState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecryptor;

public final class RewardStateJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((RewardState) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((RewardState) jsonModel, json);
    }

    private static void parseJson(RewardState obj, JSONObject json) {
        if (json == null) {
            return;
        }
        obj.rewardGranted = json.optBoolean(StringDecryptor.decrypt("", ""));
    }

    private static JSONObject toJson(RewardState obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only true is written, so a false flag leaves the key absent, and parseJson reads the
        // missing key back as false through optBoolean's default.
        if (obj.rewardGranted) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.rewardGranted);
        }
        return json;
    }

}
