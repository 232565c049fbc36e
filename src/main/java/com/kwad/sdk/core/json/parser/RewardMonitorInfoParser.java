/*
 * Copies a reward monitoring record between a RewardMonitorInfo and a JSONObject in both
 * directions. parseJson and toJson only cast the generic model and hand it to private static
 * helpers. The reader and writer walk the same fields in the same order, each under a key decoded
 * at runtime by StringDecoder. Reading falls back to org.json's defaults for missing keys, and
 * writing leaves out each field that holds such a default, so zeros, false and empty strings
 * travel as absent keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.monitor.RewardMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardMonitorInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        // The cast throws ClassCastException if the model is not a RewardMonitorInfo, so this
        // parser must only be registered for that type.
        readFields((RewardMonitorInfo) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        // Same cast rule; the result is the caller's object filled in place, or a new one when
        // null is passed.
        return writeFields((RewardMonitorInfo) model, object);
    }

    private static void readFields(RewardMonitorInfo info, JSONObject object) {
        // A null source leaves every field of info as it was rather than resetting it.
        if (object == null) {
            return;
        }
        // optInt returns 0 when the key is absent or its value cannot be read as a number, so a
        // missing entry reads as 0.
        info.loadType = object.optInt(StringDecoder.decode("", ""));
        info.loadStatus = object.optInt(StringDecoder.decode("", ""));
        info.adCount = object.optInt(StringDecoder.decode("", ""));
        // optLong follows the same rule with 0L; long fields keep values past Integer.MAX_VALUE,
        // e.g. a size of 3000000000.
        info.loadDataDuration = object.optLong(StringDecoder.decode("", ""));
        info.downloadDuration = object.optLong(StringDecoder.decode("", ""));
        info.totalDuration = object.optLong(StringDecoder.decode("", ""));
        info.downloadType = object.optInt(StringDecoder.decode("", ""));
        info.downloadSize = object.optLong(StringDecoder.decode("", ""));
        info.creativeId = object.optLong(StringDecoder.decode("", ""));
        // optString yields "" for a missing key, but a JSON null value comes back as the text
        // "null". The check maps that text to "" so null and absent look the same to callers, and
        // a real string "null" is flattened too.
        info.videoUrl = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.videoUrl)) {
            info.videoUrl = "";
        }
        info.videoDuration = object.optLong(StringDecoder.decode("", ""));
        info.dataLoadInterval = object.optLong(StringDecoder.decode("", ""));
        info.dataDownloadInterval = object.optLong(StringDecoder.decode("", ""));
        info.adSceneType = object.optInt(StringDecoder.decode("", ""));
        info.renderDuration = object.optLong(StringDecoder.decode("", ""));
        info.currentDuration = object.optLong(StringDecoder.decode("", ""));
        info.pageStatus = object.optInt(StringDecoder.decode("", ""));
        // The same null-text cleanup is repeated after every string read below.
        info.subStage = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.subStage)) {
            info.subStage = "";
        }
        info.launchFrom = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.launchFrom)) {
            info.launchFrom = "";
        }
        info.rewardType = object.optInt(StringDecoder.decode("", ""));
        info.taskType = object.optInt(StringDecoder.decode("", ""));
        info.taskStep = object.optInt(StringDecoder.decode("", ""));
        info.posId = object.optLong(StringDecoder.decode("", ""));
        info.materialType = object.optInt(StringDecoder.decode("", ""));
        info.materialRenderType = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.materialRenderType)) {
            info.materialRenderType = "";
        }
        info.operationType = object.optInt(StringDecoder.decode("", ""));
        info.tkRenderType = object.optInt(StringDecoder.decode("", ""));
        info.callbackType = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.callbackType)) {
            info.callbackType = "";
        }
        // optBoolean returns false when the key is absent.
        info.enableRewardLayoutOptimise = object.optBoolean(StringDecoder.decode("", ""));
        info.enableFullscreenLayoutOptimise = object.optBoolean(StringDecoder.decode("", ""));
        info.rewardTaskType = object.optInt(StringDecoder.decode("", ""));
        info.interceptReason = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.interceptReason)) {
            info.interceptReason = "";
        }
    }

    private static JSONObject writeFields(RewardMonitorInfo info, JSONObject object) {
        // With no target a fresh JSONObject is built; otherwise keys are added to the caller's
        // object in place.
        if (object == null) {
            object = new JSONObject();
        }
        // Each numeric field is written only when non-zero, because 0 is what readFields produces
        // for a missing key. For example, loadType 0 is omitted and reads back as 0, while
        // loadType 3 is written and reads back as 3.
        if (info.loadType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.loadType);
        }
        if (info.loadStatus != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.loadStatus);
        }
        if (info.adCount != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.adCount);
        }
        if (info.loadDataDuration != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.loadDataDuration);
        }
        if (info.downloadDuration != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.downloadDuration);
        }
        if (info.totalDuration != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.totalDuration);
        }
        if (info.downloadType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.downloadType);
        }
        if (info.downloadSize != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.downloadSize);
        }
        if (info.creativeId != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.creativeId);
        }
        // Strings are skipped when null or empty; both come back as "" from readFields, so a null
        // field becomes "" after a round trip.
        if (info.videoUrl != null && !info.videoUrl.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.videoUrl);
        }
        if (info.videoDuration != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.videoDuration);
        }
        if (info.dataLoadInterval != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.dataLoadInterval);
        }
        if (info.dataDownloadInterval != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.dataDownloadInterval);
        }
        if (info.adSceneType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.adSceneType);
        }
        if (info.renderDuration != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.renderDuration);
        }
        if (info.currentDuration != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.currentDuration);
        }
        if (info.pageStatus != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.pageStatus);
        }
        if (info.subStage != null && !info.subStage.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.subStage);
        }
        if (info.launchFrom != null && !info.launchFrom.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.launchFrom);
        }
        if (info.rewardType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.rewardType);
        }
        if (info.taskType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.taskType);
        }
        if (info.taskStep != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.taskStep);
        }
        if (info.posId != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.posId);
        }
        if (info.materialType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.materialType);
        }
        if (info.materialRenderType != null && !info.materialRenderType.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.materialRenderType);
        }
        if (info.operationType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.operationType);
        }
        if (info.tkRenderType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.tkRenderType);
        }
        if (info.callbackType != null && !info.callbackType.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.callbackType);
        }
        // Booleans are written only when true, matching optBoolean's false default on read.
        if (info.enableRewardLayoutOptimise) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.enableRewardLayoutOptimise);
        }
        if (info.enableFullscreenLayoutOptimise) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.enableFullscreenLayoutOptimise);
        }
        if (info.rewardTaskType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.rewardTaskType);
        }
        if (info.interceptReason != null && !info.interceptReason.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.interceptReason);
        }
        // The returned object may be the argument itself, so callers holding that reference see
        // the new keys.
        return object;
    }
}
