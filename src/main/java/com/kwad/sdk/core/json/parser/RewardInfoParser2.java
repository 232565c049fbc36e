/*
 * Maps RewardInfo's showType and rewardWay int fields to and from a JSONObject via the casting
 * parseJson and toJson entry points and their static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.data.RewardInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Parser for com.kwad.components.ad.reward.data.RewardInfo
 */
public final class RewardInfoParser2 implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readRewardInfo((RewardInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeRewardInfo((RewardInfo) model, json);
    }

    private static void readRewardInfo(RewardInfo instance, JSONObject json) {
        if (json == null) {
            return;
        }
        // When the key is missing, showType takes a fallback built as an Integer from a decoded
        // string, not optInt's usual 0; that Integer is constructed on every call, even when the
        // key is present, and the constructor throws NumberFormatException if the string is not an
        // integer.
        instance.showType = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
        instance.rewardWay = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeRewardInfo(RewardInfo instance, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // showType is written even when 0, unlike rewardWay, so reading this output back gives the
        // stored value instead of the fallback above.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.showType);
        if (instance.rewardWay != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.rewardWay);
        }
        return json;
    }
}
