/*
 * Converts AdInfo.AdInsertScreenInfo to and from a JSONObject for JsonParser2, with parse and
 * toJson casting the generic model and calling private static helpers. Reading pulls one boolean,
 * several ints and one string. Two of the ints have non-zero defaults parsed from decoded strings.
 * Writing skips false, zero and empty values, except for those two ints, which are always written
 * so that a read after a write gives back the same value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdInsertScreenInfoJsonParser implements JsonParser2 {

    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException for any model that is not an AdInsertScreenInfo.
        readFromJson((AdInfo.AdInsertScreenInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdInfo.AdInsertScreenInfo) jsonModel, json);
    }

    private static void readFromJson(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject json) {
        // A null source returns without touching the model.
        if (json == null) {
            return;
        }
        // optBoolean yields false for a missing key, which is why the writer only emits true.
        adInsertScreenInfo.cycleAggregateSwitch = json.optBoolean(StringDecoder.decode("", ""));
        // The fallback is parsed from a decoded string on every read and applies only when the key
        // is missing or not numeric.
        adInsertScreenInfo.cycleAggregateDailyShowCount = json.optInt(StringDecoder.decode("", ""), Integer.parseInt(StringDecoder.decode("", "")));
        adInsertScreenInfo.cycleAggregateStyle = json.optInt(StringDecoder.decode("", ""));
        adInsertScreenInfo.cycleAggregateInterval = json.optInt(StringDecoder.decode("", ""), Integer.parseInt(StringDecoder.decode("", "")));
        adInsertScreenInfo.autoCloseTime = json.optInt(StringDecoder.decode("", ""));
        adInsertScreenInfo.retainWindowStyle = json.optInt(StringDecoder.decode("", ""));
        // optString returns "" for a missing key and the text "null" for JSON null; the next check
        // maps the latter to "" as well.
        adInsertScreenInfo.retainWindowText = json.optString(StringDecoder.decode("", ""));
        String retainWindowText = adInsertScreenInfo.retainWindowText;
        if (JSONObject.NULL.toString().equals(retainWindowText)) {
            retainWindowText = "";
        }
        adInsertScreenInfo.retainWindowText = retainWindowText;
        adInsertScreenInfo.retainWindowBasedAdShowCount = json.optInt(StringDecoder.decode("", ""));
        adInsertScreenInfo.retainWindowDailyShowCount = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only true is written; an absent key reads back as false.
        if (adInsertScreenInfo.cycleAggregateSwitch) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.cycleAggregateSwitch);
        }
        // Always written because the read fallback is not 0: if a stored 0 were skipped, the next
        // read would return the decoded default instead of 0.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.cycleAggregateDailyShowCount);
        if (adInsertScreenInfo.cycleAggregateStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.cycleAggregateStyle);
        }
        // The interval is always written for the same reason as the daily show count, since it
        // also has a non-zero read fallback.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.cycleAggregateInterval);
        if (adInsertScreenInfo.autoCloseTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.autoCloseTime);
        }
        if (adInsertScreenInfo.retainWindowStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.retainWindowStyle);
        }
        String retainWindowText = adInsertScreenInfo.retainWindowText;
        // Null and empty text are skipped; either reads back as "".
        if (retainWindowText != null && !retainWindowText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.retainWindowText);
        }
        // Both retain-window counts are skipped when zero and read back as 0.
        if (adInsertScreenInfo.retainWindowBasedAdShowCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.retainWindowBasedAdShowCount);
        }
        if (adInsertScreenInfo.retainWindowDailyShowCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.retainWindowDailyShowCount);
        }
        return json;
    }
}
