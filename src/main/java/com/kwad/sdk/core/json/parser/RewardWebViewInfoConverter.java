/*
 * Reads and writes the eight fields of a RewardWebViewInfo to and from a JSONObject behind the
 * JsonParser2 interface, with the overrides casting the model and delegating to private static
 * helpers. There are five string fields, two ints and one long duration, each handled on its own
 * under a key that StringDecoder.decode produces at call time. Parsing fills absent values with
 * empty strings or zero, and writing leaves out those same values. A write followed by a read
 * therefore gives back the same values, except that a null string comes back empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.monitor.RewardWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardWebViewInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((RewardWebViewInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((RewardWebViewInfo) jsonModel, jsonObject);
    }

    private static void parseJson(RewardWebViewInfo rewardWebViewInfo, JSONObject jsonObject) {
        // Null input does nothing, and the model keeps its current field values.
        if (jsonObject == null) {
            return;
        }
        // optString yields "" for a missing key and stringifies values that are not strings, so a
        // number stored under this key arrives as its decimal text.
        rewardWebViewInfo.event = jsonObject.optString(StringDecoder.decode("", ""));
        // optString returns a JSON null as the text "null"; it is folded to empty, so a literal
        // "null" string also ends up empty.
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.event)) {
            rewardWebViewInfo.event = "";
        }
        // optInt gives 0 when the key is missing or its value cannot be read as a number; numeric
        // strings such as "3" are coerced to 3.
        rewardWebViewInfo.status = jsonObject.optInt(StringDecoder.decode("", ""));
        rewardWebViewInfo.url = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.url)) {
            rewardWebViewInfo.url = "";
        }
        rewardWebViewInfo.source = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.source)) {
            rewardWebViewInfo.source = "";
        }
        rewardWebViewInfo.sceneId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.sceneId)) {
            rewardWebViewInfo.sceneId = "";
        }
        rewardWebViewInfo.pageType = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.pageType)) {
            rewardWebViewInfo.pageType = "";
        }
        // optLong holds durations beyond the int range, and a missing value reads as 0.
        rewardWebViewInfo.durationMs = jsonObject.optLong(StringDecoder.decode("", ""));
        rewardWebViewInfo.timeType = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(RewardWebViewInfo rewardWebViewInfo, JSONObject jsonObject) {
        // Callers may pass an object to add keys to; when they pass null, a fresh object is
        // created and that is the one returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String event = rewardWebViewInfo.event;
        // Null and empty strings are skipped, which matches parseJson's default of "" for a
        // missing key.
        if (!(event == null || event.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.event);
        }
        if (rewardWebViewInfo.status != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.status);
        }
        String url = rewardWebViewInfo.url;
        if (!(url == null || url.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.url);
        }
        String source = rewardWebViewInfo.source;
        if (!(source == null || source.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.source);
        }
        String sceneId = rewardWebViewInfo.sceneId;
        if (!(sceneId == null || sceneId.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.sceneId);
        }
        String pageType = rewardWebViewInfo.pageType;
        if (!(pageType == null || pageType.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.pageType);
        }
        // A zero duration is omitted; because optLong reads a missing key as 0, the value
        // round-trips unchanged.
        if (rewardWebViewInfo.durationMs != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.durationMs);
        }
        if (rewardWebViewInfo.timeType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.timeType);
        }
        return jsonObject;
    }
}
