/*
 * Converts AdInfo to and from a JSONObject for the JsonParser2 interface, with parse and toJson
 * casting the generic model and calling private static helpers. Reading builds each nested model
 * afresh and lets it parse its own subobject, reads a list of track entries, and copies scalar
 * download and status fields. Writing mirrors the reader key for key, but leaves out scalars that
 * are zero and strings that are null or empty. A reader fed that output gets the same values back,
 * because missing keys fall back to 0 or "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdInfoJsonParser implements JsonParser2 {

    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException if the model is not an AdInfo.
        readFromJson((AdInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdInfo) jsonModel, json);
    }

    private static void readFromJson(AdInfo adInfo, JSONObject json) {
        // A null source returns early, so the model keeps whatever fields it already held.
        if (json == null) {
            return;
        }
        // Every nested model is replaced on each parse even when its key is missing, so stale
        // sub-objects from a previous parse are dropped.
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        adInfo.adBaseInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.advertiserInfo = new AdInfo.AdvertiserInfo();
        adInfo.advertiserInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adConversionInfo = new AdInfo.AdConversionInfo();
        adInfo.adConversionInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adMaterialInfo = new AdInfo.AdMaterialInfo();
        adInfo.adMaterialInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        // The list is recreated before the array is read, so a missing or non-array key leaves an
        // empty list rather than null or old entries.
        adInfo.adTrackInfoList = new ArrayList<>();
        JSONArray trackArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (trackArray != null) {
            for (int i = 0; i < trackArray.length(); i++) {
                AdInfo.AdTrackInfo adTrackInfo = new AdInfo.AdTrackInfo();
                // optJSONObject returns null for an element that is not an object, yet an
                // AdTrackInfo is still created and added, so an array of 3 mixed elements always
                // gives 3 entries in the same order.
                adTrackInfo.parseJson(trackArray.optJSONObject(i));
                adInfo.adTrackInfoList.add(adTrackInfo);
            }
        }
        adInfo.downloadSafeInfo = new AdInfo.DownloadSafeInfo();
        adInfo.downloadSafeInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.unDownloadConf = new AdInfo.UnDownloadConf();
        adInfo.unDownloadConf.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        // This value is kept as a plain JSONObject rather than parsed into a model, and is null
        // when the key is missing.
        adInfo.adTkGreyConfig = json.optJSONObject(StringDecoder.decode("", ""));
        adInfo.status = json.optInt(StringDecoder.decode("", ""));
        adInfo.progress = json.optInt(StringDecoder.decode("", ""));
        // optLong gives 0 for a missing key, matching the writer, which omits zero byte counts.
        adInfo.soFarBytes = json.optLong(StringDecoder.decode("", ""));
        adInfo.totalBytes = json.optLong(StringDecoder.decode("", ""));
        adInfo.downloadFilePath = json.optString(StringDecoder.decode("", ""));
        String downloadFilePath = adInfo.downloadFilePath;
        // optString returns the text "null" when the stored value is JSON null; it is mapped to ""
        // so callers see the same empty value as for a missing key.
        if (JSONObject.NULL.toString().equals(downloadFilePath)) {
            downloadFilePath = "";
        }
        adInfo.downloadFilePath = downloadFilePath;
        adInfo.downloadId = json.optString(StringDecoder.decode("", ""));
        String downloadId = adInfo.downloadId;
        if (JSONObject.NULL.toString().equals(downloadId)) {
            downloadId = "";
        }
        adInfo.downloadId = downloadId;
        // A zero start time is omitted on write and reads back as 0 here.
        adInfo.mStartDownloadTime = json.optLong(StringDecoder.decode("", ""));
        adInfo.adPreloadInfo = new AdInfo.AdPreloadInfo();
        adInfo.adPreloadInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adSplashInfo = new AdInfo.AdSplashInfo();
        adInfo.adSplashInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adStyleInfo = new AdStyleInfo();
        adInfo.adStyleInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        // adStyleInfo and adStyleInfo2 share one type but are read from separate keys, so each
        // keeps its own content.
        adInfo.adStyleInfo2 = new AdStyleInfo();
        adInfo.adStyleInfo2.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adAggregateInfo = new AdInfo.AdAggregateInfo();
        adInfo.adAggregateInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adRewardInfo = new AdInfo.AdRewardInfo();
        adInfo.adRewardInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.serverExt = json.optString(StringDecoder.decode("", ""));
        String serverExt = adInfo.serverExt;
        if (JSONObject.NULL.toString().equals(serverExt)) {
            serverExt = "";
        }
        adInfo.serverExt = serverExt;
        adInfo.adStyleConfInfo = new AdInfo.AdStyleConfInfo();
        adInfo.adStyleConfInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.fullScreenVideoInfo = new AdInfo.FullScreenVideoInfo();
        adInfo.fullScreenVideoInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adFeedInfo = new AdInfo.AdFeedInfo();
        adInfo.adFeedInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adInsertScreenInfo = new AdInfo.AdInsertScreenInfo();
        adInfo.adInsertScreenInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adProductInfo = new AdProductInfo();
        adInfo.adProductInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.ocpcActionType = json.optInt(StringDecoder.decode("", ""));
        adInfo.adMatrixInfo = new AdMatrixInfo();
        adInfo.adMatrixInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        // trace gets the same "null" to "" mapping as the other strings.
        adInfo.trace = json.optString(StringDecoder.decode("", ""));
        String trace = adInfo.trace;
        if (JSONObject.NULL.toString().equals(trace)) {
            trace = "";
        }
        adInfo.trace = trace;
    }

    private static JSONObject writeToJson(AdInfo adInfo, JSONObject json) {
        if (json == null) {
            // Without a target a new object is created; otherwise keys are added to the caller's
            // object, which is returned.
            json = new JSONObject();
        }
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.adBaseInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.advertiserInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.adConversionInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.adMaterialInfo);
        // The track list goes through putValue rather than putJsonModel because it is a list, not
        // a single model.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), adInfo.adTrackInfoList);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.downloadSafeInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.unDownloadConf);
        // The raw config object is written back as it was read, with no model conversion.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), adInfo.adTkGreyConfig);
        // Zero scalars are skipped; the reader's default of 0 restores them, so the output stays
        // smaller without losing values.
        if (adInfo.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInfo.status);
        }
        if (adInfo.progress != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInfo.progress);
        }
        if (adInfo.soFarBytes != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInfo.soFarBytes);
        }
        if (adInfo.totalBytes != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInfo.totalBytes);
        }
        String downloadFilePath = adInfo.downloadFilePath;
        // Null and empty strings are both skipped, so either reads back as "" after a round trip.
        if (downloadFilePath != null && !downloadFilePath.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInfo.downloadFilePath);
        }
        String downloadId = adInfo.downloadId;
        if (downloadId != null && !downloadId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInfo.downloadId);
        }
        if (adInfo.mStartDownloadTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInfo.mStartDownloadTime);
        }
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.adPreloadInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.adSplashInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.adStyleInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.adStyleInfo2);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.adAggregateInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.adRewardInfo);
        String serverExt = adInfo.serverExt;
        if (serverExt != null && !serverExt.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInfo.serverExt);
        }
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.adStyleConfInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.fullScreenVideoInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.adFeedInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.adInsertScreenInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.adProductInfo);
        // ocpcActionType follows the same zero-skip rule as the other ints.
        if (adInfo.ocpcActionType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInfo.ocpcActionType);
        }
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adInfo.adMatrixInfo);
        String trace = adInfo.trace;
        if (trace != null && !trace.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adInfo.trace);
        }
        return json;
    }
}
