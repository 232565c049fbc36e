/*
 * Converts an ad's base-info record (AdInfo.AdBaseInfo) to and from an org.json JSONObject, in
 * both directions through the JsonParser2 interface. The parse side reads every field with the
 * lenient opt* getters, so absent or mistyped keys fall back to zero, false, an empty string or a
 * coded default instead of throwing. The write side mirrors it and mostly omits zero, false, null
 * and empty values, so parsing its output yields the same defaults. Nested models (the image size
 * and H5 config) are delegated to their own parseJson and to JsonUtils.putModel. The AB params
 * travel as JSON text embedded in a string value rather than as a nested object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Stateless and final: both interface methods cast the model and hand off to private static
 * helpers, so one instance can serve any number of models.
 */
public final class AdBaseInfoJsonParser2 implements JsonParser2 {
    /**
     * The cast means any JsonModel other than AdInfo.AdBaseInfo throws ClassCastException; the
     * given model is filled in place rather than a new one being returned.
     */
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        parseAdBaseInfo((AdInfo.AdBaseInfo) model, json);
    }

    /**
     * Uses the same cast as parse; returns whichever object the helper filled, which is the
     * caller's object when one is given.
     */
    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonAdBaseInfo((AdInfo.AdBaseInfo) model, json);
    }

    /**
     * A null json returns at once and leaves every field of the model as it was, including the
     * lists and nested objects that a real parse would replace.
     */
    private static void parseAdBaseInfo(AdInfo.AdBaseInfo adBaseInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optLong and optInt yield 0 for a missing or non-numeric key; toJsonAdBaseInfo treats 0
        // as "not set" and skips it, so the pair round-trips cleanly.
        adBaseInfo.creativeId = json.optLong(StringDecoder.decrypt("", ""));
        adBaseInfo.adSourceType = json.optInt(StringDecoder.decrypt("", ""));
        adBaseInfo.liveStreamId = json.optString(StringDecoder.decrypt("", ""));
        // optString turns a JSON null value into the text "null", so {"key": null} would read as
        // "null"; this check maps it back to "". The same guard follows every string field below,
        // and it also blanks a genuine string "null".
        if (JSONObject.NULL.toString().equals(adBaseInfo.liveStreamId)) {
            adBaseInfo.liveStreamId = "";
        }
        adBaseInfo.universeLiveType = json.optInt(StringDecoder.decrypt("", ""));
        adBaseInfo.viewCount = json.optLong(StringDecoder.decrypt("", ""));
        adBaseInfo.sdkExtraData = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.sdkExtraData)) {
            adBaseInfo.sdkExtraData = "";
        }
        adBaseInfo.adDescription = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adDescription)) {
            adBaseInfo.adDescription = "";
        }
        adBaseInfo.installAppLabel = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.installAppLabel)) {
            adBaseInfo.installAppLabel = "";
        }
        adBaseInfo.openAppLabel = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.openAppLabel)) {
            adBaseInfo.openAppLabel = "";
        }
        adBaseInfo.adMarkIcon = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adMarkIcon)) {
            adBaseInfo.adMarkIcon = "";
        }
        adBaseInfo.adGrayMarkIcon = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adGrayMarkIcon)) {
            adBaseInfo.adGrayMarkIcon = "";
        }
        adBaseInfo.adSourceDescription = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adSourceDescription)) {
            adBaseInfo.adSourceDescription = "";
        }
        adBaseInfo.adOperationType = json.optInt(StringDecoder.decrypt("", ""));
        adBaseInfo.adActionDescription = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adActionDescription)) {
            adBaseInfo.adActionDescription = "";
        }
        adBaseInfo.adActionBarColor = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adActionBarColor)) {
            adBaseInfo.adActionBarColor = "";
        }
        adBaseInfo.adShowDuration = json.optInt(StringDecoder.decrypt("", ""));
        adBaseInfo.appName = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appName)) {
            adBaseInfo.appName = "";
        }
        adBaseInfo.realAppName = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.realAppName)) {
            adBaseInfo.realAppName = "";
        }
        adBaseInfo.appIconUrl = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appIconUrl)) {
            adBaseInfo.appIconUrl = "";
        }
        adBaseInfo.appPackageName = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appPackageName)) {
            adBaseInfo.appPackageName = "";
        }
        adBaseInfo.appScore = json.optInt(StringDecoder.decrypt("", ""));
        adBaseInfo.appDownloadCountDesc = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appDownloadCountDesc)) {
            adBaseInfo.appDownloadCountDesc = "";
        }
        adBaseInfo.appCategory = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appCategory)) {
            adBaseInfo.appCategory = "";
        }
        adBaseInfo.appVersion = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appVersion)) {
            adBaseInfo.appVersion = "";
        }
        adBaseInfo.corporationName = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.corporationName)) {
            adBaseInfo.corporationName = "";
        }
        adBaseInfo.packageSize = json.optLong(StringDecoder.decrypt("", ""));
        // A fresh list replaces the old one even when the array key is missing, so after any
        // non-null parse appImageUrl is non-null, though it may be empty.
        adBaseInfo.appImageUrl = new ArrayList<>();
        JSONArray imageUrls = json.optJSONArray(StringDecoder.decrypt("", ""));
        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.length(); i++) {
                // Elements must be strings: a number or JSON null element makes the cast throw
                // ClassCastException out of parse, leaving the fields assigned above in place and
                // the later ones untouched.
                adBaseInfo.appImageUrl.add((String) imageUrls.opt(i));
            }
        }
        // A new MaterialSize is built before parsing, so the model always ends up with a non-null
        // instance here even if the nested object is missing.
        adBaseInfo.appImageSize = new AdInfo.MaterialSize();
        adBaseInfo.appImageSize.parseJson(json.optJSONObject(StringDecoder.decrypt("", "")));
        adBaseInfo.appDescription = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appDescription)) {
            adBaseInfo.appDescription = "";
        }
        adBaseInfo.enableSkipAd = json.optInt(StringDecoder.decrypt("", ""));
        // These four fields use explicit fallbacks parsed from text by the Integer and Long
        // constructors. The fallback applies only when the key is absent or cannot be coerced, and
        // text that is not a valid number would throw NumberFormatException.
        adBaseInfo.adCacheSwitch = json.optInt(StringDecoder.decrypt("", ""), new Integer(StringDecoder.decrypt("", "")).intValue());
        adBaseInfo.adCacheSecond = json.optLong(StringDecoder.decrypt("", ""), new Long(StringDecoder.decrypt("", "")).longValue());
        adBaseInfo.adCacheStrategy = json.optInt(StringDecoder.decrypt("", ""), new Integer(StringDecoder.decrypt("", "")).intValue());
        adBaseInfo.adCacheSize = json.optInt(StringDecoder.decrypt("", ""), new Integer(StringDecoder.decrypt("", "")).intValue());
        adBaseInfo.skipSecond = json.optInt(StringDecoder.decrypt("", ""));
        adBaseInfo.ecpm = json.optInt(StringDecoder.decrypt("", ""));
        adBaseInfo.videoPlayedNS = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.videoPlayedNS)) {
            adBaseInfo.videoPlayedNS = "";
        }
        adBaseInfo.videoPlayedNSConfig = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.videoPlayedNSConfig)) {
            adBaseInfo.videoPlayedNSConfig = "";
        }
        adBaseInfo.productName = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.productName)) {
            adBaseInfo.productName = "";
        }
        // A fresh ABParams is installed first, so when the string below is missing or unparsable
        // the model still holds a usable default object.
        adBaseInfo.mABParams = new ABParams();
        try {
            // The value is read as a string and parsed a second time as JSON, matching the
            // toString() form written by toJsonAdBaseInfo; a missing key gives "", which the
            // JSONObject constructor rejects.
            adBaseInfo.mABParams.parseJson(new JSONObject(json.optString(StringDecoder.decrypt("", ""))));
        } catch (Exception e) {
            // missing or malformed AB params leave the defaults in place
        }
        adBaseInfo.showUrl = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.showUrl)) {
            adBaseInfo.showUrl = "";
        }
        adBaseInfo.clickUrl = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.clickUrl)) {
            adBaseInfo.clickUrl = "";
        }
        adBaseInfo.convUrl = json.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.convUrl)) {
            adBaseInfo.convUrl = "";
        }
        adBaseInfo.adAttributeType = json.optInt(StringDecoder.decrypt("", ""));
        // Replaced on every parse, so apiExpParam is non-null afterwards, just like appImageSize.
        adBaseInfo.apiExpParam = new AdInfo.H5Config();
        adBaseInfo.apiExpParam.parseJson(json.optJSONObject(StringDecoder.decrypt("", "")));
        adBaseInfo.taskType = json.optInt(StringDecoder.decrypt("", ""));
        adBaseInfo.campaignType = json.optInt(StringDecoder.decrypt("", ""));
        adBaseInfo.itemType = json.optInt(StringDecoder.decrypt("", ""));
        adBaseInfo.industryFirstLevelId = json.optInt(StringDecoder.decrypt("", ""));
        // optBoolean defaults to false and also accepts the strings "true" and "false", ignoring
        // case; toJsonAdBaseInfo writes these flags only when they are true.
        adBaseInfo.extraClickReward = json.optBoolean(StringDecoder.decrypt("", ""));
        adBaseInfo.enableClientProofreadTime = json.optBoolean(StringDecoder.decrypt("", ""));
    }

    /**
     * Writes into the caller's object when given, or into a new one when json is null. Fields
     * equal to their parse default are mostly left out, so a value deliberately set to 0, false or
     * "" cannot be told apart from a missing one after a round trip.
     */
    private static JSONObject toJsonAdBaseInfo(AdInfo.AdBaseInfo adBaseInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Numeric guard used throughout: 0 is omitted because optInt and optLong would restore 0
        // anyway.
        if (adBaseInfo.creativeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.creativeId);
        }
        if (adBaseInfo.adSourceType != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.adSourceType);
        }
        // String guard used throughout: both null and "" are omitted; parse restores "" for a
        // missing key, so a null field comes back as "" rather than null.
        if (adBaseInfo.liveStreamId != null && !adBaseInfo.liveStreamId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.liveStreamId);
        }
        if (adBaseInfo.universeLiveType != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.universeLiveType);
        }
        if (adBaseInfo.viewCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.viewCount);
        }
        if (adBaseInfo.sdkExtraData != null && !adBaseInfo.sdkExtraData.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.sdkExtraData);
        }
        if (adBaseInfo.adDescription != null && !adBaseInfo.adDescription.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.adDescription);
        }
        if (adBaseInfo.installAppLabel != null && !adBaseInfo.installAppLabel.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.installAppLabel);
        }
        if (adBaseInfo.openAppLabel != null && !adBaseInfo.openAppLabel.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.openAppLabel);
        }
        if (adBaseInfo.adMarkIcon != null && !adBaseInfo.adMarkIcon.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.adMarkIcon);
        }
        if (adBaseInfo.adGrayMarkIcon != null && !adBaseInfo.adGrayMarkIcon.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.adGrayMarkIcon);
        }
        if (adBaseInfo.adSourceDescription != null && !adBaseInfo.adSourceDescription.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.adSourceDescription);
        }
        if (adBaseInfo.adOperationType != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.adOperationType);
        }
        if (adBaseInfo.adActionDescription != null && !adBaseInfo.adActionDescription.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.adActionDescription);
        }
        if (adBaseInfo.adActionBarColor != null && !adBaseInfo.adActionBarColor.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.adActionBarColor);
        }
        if (adBaseInfo.adShowDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.adShowDuration);
        }
        if (adBaseInfo.appName != null && !adBaseInfo.appName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.appName);
        }
        if (adBaseInfo.realAppName != null && !adBaseInfo.realAppName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.realAppName);
        }
        if (adBaseInfo.appIconUrl != null && !adBaseInfo.appIconUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.appIconUrl);
        }
        if (adBaseInfo.appPackageName != null && !adBaseInfo.appPackageName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.appPackageName);
        }
        if (adBaseInfo.appScore != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.appScore);
        }
        if (adBaseInfo.appDownloadCountDesc != null && !adBaseInfo.appDownloadCountDesc.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.appDownloadCountDesc);
        }
        if (adBaseInfo.appCategory != null && !adBaseInfo.appCategory.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.appCategory);
        }
        if (adBaseInfo.appVersion != null && !adBaseInfo.appVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.appVersion);
        }
        if (adBaseInfo.corporationName != null && !adBaseInfo.corporationName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.corporationName);
        }
        if (adBaseInfo.packageSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.packageSize);
        }
        // The image list and image-size model are passed on whether or not they hold anything; how
        // JsonUtils handles a null or empty value here rests with JsonUtils.
        JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.appImageUrl);
        JsonUtils.putModel(json, StringDecoder.decrypt("", ""), adBaseInfo.appImageSize);
        if (adBaseInfo.appDescription != null && !adBaseInfo.appDescription.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.appDescription);
        }
        if (adBaseInfo.enableSkipAd != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.enableSkipAd);
        }
        // Written even when zero: if the key were left out, parse would apply its coded fallback
        // instead of zero, so writing these keeps the stored value exact across a round trip.
        JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.adCacheSwitch);
        JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.adCacheSecond);
        JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.adCacheStrategy);
        JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.adCacheSize);
        if (adBaseInfo.skipSecond != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.skipSecond);
        }
        if (adBaseInfo.ecpm != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.ecpm);
        }
        if (adBaseInfo.videoPlayedNS != null && !adBaseInfo.videoPlayedNS.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.videoPlayedNS);
        }
        if (adBaseInfo.videoPlayedNSConfig != null && !adBaseInfo.videoPlayedNSConfig.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.videoPlayedNSConfig);
        }
        if (adBaseInfo.productName != null && !adBaseInfo.productName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.productName);
        }
        // Serialised to text to match the string that parse reads back. This line dereferences
        // mABParams, so a model that was never parsed must have that field set before toJson is
        // called.
        JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.mABParams.toJson().toString());
        if (adBaseInfo.showUrl != null && !adBaseInfo.showUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.showUrl);
        }
        if (adBaseInfo.clickUrl != null && !adBaseInfo.clickUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.clickUrl);
        }
        if (adBaseInfo.convUrl != null && !adBaseInfo.convUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.convUrl);
        }
        if (adBaseInfo.adAttributeType != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.adAttributeType);
        }
        // Written without a guard, like appImageSize; the nested config is produced by
        // JsonUtils.putModel rather than by this class.
        JsonUtils.putModel(json, StringDecoder.decrypt("", ""), adBaseInfo.apiExpParam);
        if (adBaseInfo.taskType != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.taskType);
        }
        if (adBaseInfo.campaignType != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.campaignType);
        }
        if (adBaseInfo.itemType != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.itemType);
        }
        if (adBaseInfo.industryFirstLevelId != 0) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.industryFirstLevelId);
        }
        // Booleans are written only when true, since optBoolean already yields false for a missing
        // key.
        if (adBaseInfo.extraClickReward) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.extraClickReward);
        }
        if (adBaseInfo.enableClientProofreadTime) {
            JsonUtils.putValue(json, StringDecoder.decrypt("", ""), adBaseInfo.enableClientProofreadTime);
        }
        // Returns the filled object, which is the caller's own instance when a non-null one was
        // passed in.
        return json;
    }
}
