/*
 * Converts AdInfo.AdRewardInfo to and from JSON. It covers two timing ints with decoded defaults,
 * a landing-page int, two switches and a nested CallBackStrategyInfo. parse and serialize cast and
 * hand off to the helpers. writeFields leaves out values equal to the defaults that optInt and
 * optBoolean supply, so those values reappear after parsing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdRewardInfoAdapter implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdInfo.AdRewardInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdInfo.AdRewardInfo) jsonModel, jSONObject);
    }

    private static void parseFields(AdInfo.AdRewardInfo adRewardInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // These two fall back to defaults parsed from decoded strings rather than 0, and
            // writeFields writes them unconditionally.
            adRewardInfo.skipShowTime = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
            adRewardInfo.rewardTime = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
            // Absent keys give 0 and false here, so the writer can skip those values without
            // losing them.
            adRewardInfo.showLandingPage = jSONObject.optInt(StringDecoder.decode("", ""));
            adRewardInfo.rewardVideoEndCardSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""));
            adRewardInfo.recommendAggregateSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""));
            // A new CallBackStrategyInfo is always assigned, replacing any earlier one. It is
            // parsed from the nested object even when that key is absent.
            adRewardInfo.callBackStrategyInfo = new AdInfo.CallBackStrategyInfo();
            adRewardInfo.callBackStrategyInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        }
    }

    private static JSONObject writeFields(AdInfo.AdRewardInfo adRewardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adRewardInfo.skipShowTime);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adRewardInfo.rewardTime);
        // Example: a showLandingPage of 0 is left out, and parsing the output sets it to 0 again;
        // a value of 2 is written and read back as 2.
        if (adRewardInfo.showLandingPage != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adRewardInfo.showLandingPage);
        }
        if (adRewardInfo.rewardVideoEndCardSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adRewardInfo.rewardVideoEndCardSwitch);
        }
        if (adRewardInfo.recommendAggregateSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adRewardInfo.recommendAggregateSwitch);
        }
        // The callback strategy model is always written, with no default check.
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), adRewardInfo.callBackStrategyInfo);
        return jSONObject;
    }
}
