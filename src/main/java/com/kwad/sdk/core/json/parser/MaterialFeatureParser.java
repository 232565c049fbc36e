/*
 * Converts a material feature model between JSON and its fields: a type code, several URL and text
 * fields, photo and rule identifiers, video size and duration, and like and comment counts.
 * parseJson fills each field from its own key with org.json's lenient opt getters, so a missing or
 * mistyped key yields 0 or an empty string rather than an error. toJson writes back only fields
 * that hold a non-default value, so its output is sparse. Parsing a missing key gives that same
 * default, so parsing the output restores the model, except for strings whose text is exactly
 * "null".
 */
package com.kwad.sdk.core.json.parser;

public final class MaterialFeatureParser implements com.kwad.sdk.core.JsonParser2 {

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        // The cast comes before the null check, so a model of another type throws
        // ClassCastException even when json is null.
        com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo.MaterialFeature materialFeature = (com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo.MaterialFeature) jsonModel;
        // A null object leaves every field as it was instead of resetting it to defaults.
        if (json == null) {
            return;
        }
        // optInt also coerces numbers and numeric strings, so "3" and 3.9 both give 3, while a
        // non-numeric value gives 0.
        materialFeature.featureType = json.optInt(unnamed.StringDecoder.decode("", ""));
        materialFeature.materialUrl = json.optString(unnamed.StringDecoder.decode("", ""));
        // optString returns a JSON null as the text "null", so that text is mapped to an empty
        // string; the same check follows each string field below.
        if (org.json.JSONObject.NULL.toString().equals(materialFeature.materialUrl)) {
            materialFeature.materialUrl = "";
        }
        // optLong keeps the full 64-bit range of the identifier.
        materialFeature.photoId = json.optLong(unnamed.StringDecoder.decode("", ""));
        materialFeature.coverUrl = json.optString(unnamed.StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(materialFeature.coverUrl)) {
            materialFeature.coverUrl = "";
        }
        materialFeature.videoDuration = json.optInt(unnamed.StringDecoder.decode("", ""));
        materialFeature.firstFrame = json.optString(unnamed.StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(materialFeature.firstFrame)) {
            materialFeature.firstFrame = "";
        }
        materialFeature.blurBackgroundUrl = json.optString(unnamed.StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(materialFeature.blurBackgroundUrl)) {
            materialFeature.blurBackgroundUrl = "";
        }
        materialFeature.webpCoverUrl = json.optString(unnamed.StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(materialFeature.webpCoverUrl)) {
            materialFeature.webpCoverUrl = "";
        }
        materialFeature.videoWidth = json.optInt(unnamed.StringDecoder.decode("", ""));
        materialFeature.videoHeight = json.optInt(unnamed.StringDecoder.decode("", ""));
        // Counts are read with optLong, so a like count above 2147483647 is kept rather than cut
        // to int range.
        materialFeature.likeCount = json.optLong(unnamed.StringDecoder.decode("", ""));
        materialFeature.commentCount = json.optLong(unnamed.StringDecoder.decode("", ""));
        materialFeature.source = json.optInt(unnamed.StringDecoder.decode("", ""));
        materialFeature.ruleId = json.optString(unnamed.StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(materialFeature.ruleId)) {
            materialFeature.ruleId = "";
        }
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo.MaterialFeature materialFeature = (com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo.MaterialFeature) jsonModel;
        if (json == null) {
            json = new org.json.JSONObject();
        }
        // Zero is what optInt gives for a missing key, so skipping it loses nothing on the next
        // parse: a featureType of 0 is omitted and read back as 0.
        if (materialFeature.featureType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialFeature.featureType);
        }
        String materialUrl = materialFeature.materialUrl;
        // A string is written only when it is non-null and non-empty, so a null field is
        // serialised the same as an empty one and parses back as an empty string.
        if (materialUrl != null && !materialUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialFeature.materialUrl);
        }
        if (materialFeature.photoId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialFeature.photoId);
        }
        String coverUrl = materialFeature.coverUrl;
        if (coverUrl != null && !coverUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialFeature.coverUrl);
        }
        if (materialFeature.videoDuration != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialFeature.videoDuration);
        }
        String firstFrame = materialFeature.firstFrame;
        if (firstFrame != null && !firstFrame.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialFeature.firstFrame);
        }
        String blurBackgroundUrl = materialFeature.blurBackgroundUrl;
        if (blurBackgroundUrl != null && !blurBackgroundUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialFeature.blurBackgroundUrl);
        }
        String webpCoverUrl = materialFeature.webpCoverUrl;
        if (webpCoverUrl != null && !webpCoverUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialFeature.webpCoverUrl);
        }
        if (materialFeature.videoWidth != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialFeature.videoWidth);
        }
        if (materialFeature.videoHeight != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialFeature.videoHeight);
        }
        if (materialFeature.likeCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialFeature.likeCount);
        }
        if (materialFeature.commentCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialFeature.commentCount);
        }
        if (materialFeature.source != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialFeature.source);
        }
        String ruleId = materialFeature.ruleId;
        if (ruleId != null && !ruleId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialFeature.ruleId);
        }
        return json;
    }
}
