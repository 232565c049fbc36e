/*
 * Converts the reward text of a RewardInfo to and from JSON through the generic parser interface,
 * using typed private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import unnamed.StringDecoder;

public final class RewardInfoParser implements com.kwad.sdk.core.JsonParser2
{
    @Override
    public final void readFromJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        // The cast fails with ClassCastException if the model is not a RewardInfo.
        readFromJson((com.kwad.components.ad.reward.model.info.RewardInfo) model, json);
    }

    @Override
    public final org.json.JSONObject writeToJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        return writeToJson((com.kwad.components.ad.reward.model.info.RewardInfo) model, json);
    }

    private static void readFromJson(com.kwad.components.ad.reward.model.info.RewardInfo rewardInfo, org.json.JSONObject json)
    {
        if (json == null)
        {
            // A null object is a no-op, and the reward text keeps its prior value.
            return;
        }

        rewardInfo.rewardText = json.optString(StringDecoder.decode("", ""));

        // optString yields "null" for a JSON null and "" for a missing key, and both end up as an
        // empty string here.
        if (org.json.JSONObject.NULL.toString().equals(rewardInfo.rewardText))
        {
            rewardInfo.rewardText = "";
        }
    }

    private static org.json.JSONObject writeToJson(com.kwad.components.ad.reward.model.info.RewardInfo rewardInfo, org.json.JSONObject json)
    {
        if (json == null)
        {
            json = new org.json.JSONObject();
        }

        // Only non-empty text is written: an empty rewardText produces an object without the key.
        if ((rewardInfo.rewardText != null) && (!rewardInfo.rewardText.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), rewardInfo.rewardText);
        }

        return json;
    }
}
