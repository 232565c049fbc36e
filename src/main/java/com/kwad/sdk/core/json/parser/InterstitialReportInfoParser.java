/*
 * Copies the interstitial report record's twenty numeric and text fields between the model and a
 * JSONObject. parseJson and toJson cast the model to InterstitialReportInfo, so any other
 * JsonModel type fails with ClassCastException, then hand off to the two static helpers. The read
 * side assigns every field, defaulting absent keys. The write side adds only fields that are
 * non-zero or non-empty, so the output holds just the populated values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.report.InterstitialReportInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Parser for com.kwad.components.ad.interstitial.report.InterstitialReportInfo
 */
public final class InterstitialReportInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readReportInfo((InterstitialReportInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeReportInfo((InterstitialReportInfo) model, json);
    }

    /**
     * A null json leaves the instance untouched; otherwise every field is overwritten, so keys
     * missing from the input reset earlier values to 0, the empty string or NaN rather than
     * keeping them.
     */
    private static void readReportInfo(InterstitialReportInfo instance, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt and optLong convert numeric strings and truncate fractions, so a value of 2.9
        // read into status becomes 2, and a missing or non-numeric value becomes 0.
        instance.status = json.optInt(StringDecoder.decode("", ""));
        instance.type = json.optInt(StringDecoder.decode("", ""));
        instance.loadDataTime = json.optLong(StringDecoder.decode("", ""));
        instance.renderDuration = json.optLong(StringDecoder.decode("", ""));
        instance.renderType = json.optInt(StringDecoder.decode("", ""));
        instance.expectedRenderType = json.optInt(StringDecoder.decode("", ""));
        instance.materialType = json.optInt(StringDecoder.decode("", ""));
        instance.downloadDuration = json.optLong(StringDecoder.decode("", ""));
        instance.downloadType = json.optInt(StringDecoder.decode("", ""));
        instance.downloadSize = json.optLong(StringDecoder.decode("", ""));
        instance.creativeId = json.optLong(StringDecoder.decode("", ""));
        instance.videoUrl = json.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null"; mapping it to the empty string
        // keeps it out of the write side's output, since empty strings are skipped there.
        if (JSONObject.NULL.toString().equals(instance.videoUrl)) {
            instance.videoUrl = "";
        }
        instance.videoDuration = json.optLong(StringDecoder.decode("", ""));
        instance.playStartedDuration = json.optLong(StringDecoder.decode("", ""));
        instance.abParams = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(instance.abParams)) {
            instance.abParams = "";
        }
        instance.actionType = json.optLong(StringDecoder.decode("", ""));
        instance.callbackType = json.optLong(StringDecoder.decode("", ""));
        instance.clickSceneType = json.optLong(StringDecoder.decode("", ""));
        instance.itemClickType = json.optLong(StringDecoder.decode("", ""));
        // optDouble returns NaN, not 0.0, when the key is absent or not numeric, so visiblePercent
        // can hold NaN after a read.
        instance.visiblePercent = json.optDouble(StringDecoder.decode("", ""));
    }

    /**
     * Adds keys into the caller's object when one is passed, leaving its existing keys in place,
     * and returns that same object; a new one is created only for null.
     */
    private static JSONObject writeReportInfo(InterstitialReportInfo instance, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero counts as unset: a status of 0 produces no key, and a later read restores 0 through
        // optInt's default, so the int and long fields come back unchanged.
        if (instance.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.status);
        }
        if (instance.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.type);
        }
        if (instance.loadDataTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.loadDataTime);
        }
        if (instance.renderDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.renderDuration);
        }
        if (instance.renderType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.renderType);
        }
        if (instance.expectedRenderType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.expectedRenderType);
        }
        if (instance.materialType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.materialType);
        }
        if (instance.downloadDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.downloadDuration);
        }
        if (instance.downloadType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.downloadType);
        }
        if (instance.downloadSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.downloadSize);
        }
        if (instance.creativeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.creativeId);
        }
        // Null and empty strings are both omitted; either one reads back as the empty string.
        if (instance.videoUrl != null && !instance.videoUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.videoUrl);
        }
        if (instance.videoDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.videoDuration);
        }
        if (instance.playStartedDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.playStartedDuration);
        }
        if (instance.abParams != null && !instance.abParams.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.abParams);
        }
        if (instance.actionType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.actionType);
        }
        if (instance.callbackType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.callbackType);
        }
        if (instance.clickSceneType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.clickSceneType);
        }
        if (instance.itemClickType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.itemClickType);
        }
        // Only a value equal to 0.0 is skipped; -0.0 compares equal and is skipped too, while NaN
        // compares unequal and reaches putValue.
        if (instance.visiblePercent != 0.0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.visiblePercent);
        }
        return json;
    }
}
