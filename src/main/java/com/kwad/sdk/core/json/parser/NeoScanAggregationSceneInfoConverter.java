/*
 * Copies six scene settings of an AdGlobalConfigInfo.NeoScanAggregationSceneInfo, four booleans
 * and two ints, between the object and a JSONObject keyed by StringDecoder output. parseJson and
 * toJson cast the model and hand it to readFields and writeFields. Reading needs a non-null json
 * and overwrites all six fields. Writing adds a key only for a true flag or a nonzero int, and the
 * skipped values are exactly the false or 0 that readFields uses for missing keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NeoScanAggregationSceneInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((AdGlobalConfigInfo.NeoScanAggregationSceneInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdGlobalConfigInfo.NeoScanAggregationSceneInfo) jsonModel, json);
    }

    /**
     * Each optBoolean or optInt call stands alone, so a missing key or a value of the wrong type
     * defaults only its own field and never stops the rest from being read.
     */
    private static void readFields(
            AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger = json.optBoolean(StringDecoder.decode("", ""));
        // neoCountDownTime, and noActionTime below, become 0 when their keys are missing.
        neoScanAggregationSceneInfo.neoCountDownTime = json.optInt(StringDecoder.decode("", ""));
        neoScanAggregationSceneInfo.noActionStopCountDown = json.optBoolean(StringDecoder.decode("", ""));
        neoScanAggregationSceneInfo.noActionTime = json.optInt(StringDecoder.decode("", ""));
        neoScanAggregationSceneInfo.guidSwipezShowMore = json.optBoolean(StringDecoder.decode("", ""));
        neoScanAggregationSceneInfo.mute = json.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * Example: with neoCountDownTime 5, mute true and every other field at its default, exactly
     * two keys are written.
     */
    private static JSONObject writeFields(
            AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        boolean neoCountDownNeedSwipeTrigger = neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger;
        if (neoCountDownNeedSwipeTrigger) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), neoCountDownNeedSwipeTrigger);
        }
        int neoCountDownTime = neoScanAggregationSceneInfo.neoCountDownTime;
        if (neoCountDownTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), neoCountDownTime);
        }
        boolean noActionStopCountDown = neoScanAggregationSceneInfo.noActionStopCountDown;
        if (noActionStopCountDown) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), noActionStopCountDown);
        }
        int noActionTime = neoScanAggregationSceneInfo.noActionTime;
        // A noActionTime of 0 cannot be told apart from an absent key on reading, so it is not
        // written.
        if (noActionTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), noActionTime);
        }
        boolean guidSwipezShowMore = neoScanAggregationSceneInfo.guidSwipezShowMore;
        if (guidSwipezShowMore) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), guidSwipezShowMore);
        }
        boolean mute = neoScanAggregationSceneInfo.mute;
        // mute is the last key written, and the returned object is the very one passed in whenever
        // json was non-null.
        if (mute) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), mute);
        }
        return json;
    }
}
