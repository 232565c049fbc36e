/*
 * Converts an AdMatrixInfo.RewardWebTaskCloseInfo to and from a JSONObject for the JsonParser2
 * interface; the public overrides cast the generic JsonModel and hand off to private static
 * helpers. Parsing fills a template id string and a card type int. Writing skips empty or zero
 * fields, so reading the output back restores the same defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardWebTaskCloseInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((AdMatrixInfo.RewardWebTaskCloseInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.RewardWebTaskCloseInfo) jsonModel, jsonObject);
    }

    private static void parseJson(AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo, JSONObject jsonObject) {
        // A null source leaves every field as it was, rather than resetting it to a default.
        if (jsonObject == null) {
            return;
        }
        rewardWebTaskCloseInfo.templateId = jsonObject.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null"; this maps it, and also a literal
        // "null" string, to empty.
        if (JSONObject.NULL.toString().equals(rewardWebTaskCloseInfo.templateId)) {
            rewardWebTaskCloseInfo.templateId = "";
        }
        rewardWebTaskCloseInfo.webConfirmCardType = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String templateId = rewardWebTaskCloseInfo.templateId;
        if (!(templateId == null || templateId.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebTaskCloseInfo.templateId);
        }
        if (rewardWebTaskCloseInfo.webConfirmCardType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebTaskCloseInfo.webConfirmCardType);
        }
        return jsonObject;
    }
}
