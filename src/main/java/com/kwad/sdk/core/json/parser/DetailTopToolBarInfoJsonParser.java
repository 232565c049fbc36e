/*
 * Maps a detail-page top toolbar model to and from JSON: readFromJson and writeToJson cast the
 * generic model and call static helpers that handle three numeric and three string fields. Reading
 * overwrites every field from the object, using zero or an empty string where a key is missing.
 * Writing emits only non-default values, so absent and default values round-trip alike.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DetailTopToolBarInfoJsonParser implements JsonParser2 {

    @Override
    public final void readFromJson(JsonModel jsObj, JSONObject json) {
        readTopToolBarInfo((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) jsObj, json);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsObj, JSONObject json) {
        return writeTopToolBarInfo((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) jsObj, json);
    }

    private static void readTopToolBarInfo(
            AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo, JSONObject json) {
        // A null object leaves the model's current values untouched instead of resetting them.
        if (json == null) {
            return;
        }
        detailTopToolBarInfo.callButtonShowTime = json.optLong(StringDecoder.decode("", ""));
        // optString returns the text "null" for a JSON null value, so the check below turns that
        // back into an empty string; a missing key already yields an empty string.
        detailTopToolBarInfo.callButtonDescription = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(detailTopToolBarInfo.callButtonDescription)) {
            detailTopToolBarInfo.callButtonDescription = "";
        }

        detailTopToolBarInfo.rewardIconUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(detailTopToolBarInfo.rewardIconUrl)) {
            detailTopToolBarInfo.rewardIconUrl = "";
        }

        detailTopToolBarInfo.rewardCallDescription = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(detailTopToolBarInfo.rewardCallDescription)) {
            detailTopToolBarInfo.rewardCallDescription = "";
        }


        // The style and timeout fall back to 0 when absent or not numeric.
        detailTopToolBarInfo.style = json.optInt(StringDecoder.decode("", ""));
        detailTopToolBarInfo.maxTimeOut = json.optLong(StringDecoder.decode("", ""));


    }

    private static JSONObject writeTopToolBarInfo(
            AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo, JSONObject json) {
        if (json == null) {
            // Without a target object a fresh one is created and returned, so callers can pass
            // null.
            json = new JSONObject();
        }
        if (detailTopToolBarInfo.callButtonShowTime != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailTopToolBarInfo.callButtonShowTime);
        }
        // Null and empty strings are both left out, matching the empty string the reader produces
        // for a missing or null key.
        if (detailTopToolBarInfo.callButtonDescription != null && !detailTopToolBarInfo.callButtonDescription.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailTopToolBarInfo.callButtonDescription);
        }
        if (detailTopToolBarInfo.rewardIconUrl != null && !detailTopToolBarInfo.rewardIconUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailTopToolBarInfo.rewardIconUrl);
        }
        if (detailTopToolBarInfo.rewardCallDescription != null && !detailTopToolBarInfo.rewardCallDescription.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailTopToolBarInfo.rewardCallDescription);
        }
        if (detailTopToolBarInfo.style != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailTopToolBarInfo.style);
        }
        if (detailTopToolBarInfo.maxTimeOut != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailTopToolBarInfo.maxTimeOut);
        }
        return json;
    }
}
