/*
 * Converts PhotoInfo.BaseInfo for JsonParser2: a photo id, text fields, two sizes, counters,
 * times, watermark settings, a source type and a toolbar flag. fromJson casts the model and reads
 * each field from a decoded key, turning the text of a JSON null into an empty string. toJson
 * writes the fields back into the given object or a new one, leaving out zero numbers, null or
 * empty strings and a false flag. The two watermark fields are the exception: they have their own
 * decoded defaults when read and are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

// ---CLASSNAME: com.kwad.sdk.core.json.parser.PhotoInfoJsonParser
public final class PhotoInfoJsonParser implements JsonParser2 {

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseBaseInfo((PhotoInfo.BaseInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildBaseInfoJson((PhotoInfo.BaseInfo) jsonModel, jsonObject);
    }

    /**
     * A null object leaves the model as it was; otherwise every field below is overwritten, with
     * absent keys giving 0, an empty string or false.
     */
    private static void parseBaseInfo(PhotoInfo.BaseInfo baseInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        baseInfo.photoId = jsonObject.optLong(
                StringDecoder.decode("", ""));
        baseInfo.sdkExtraData = jsonObject.optString(
                StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.sdkExtraData)) {
            baseInfo.sdkExtraData = "";
        }
        baseInfo.title = jsonObject.optString(
                StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.title)) {
            baseInfo.title = "";
        }
        baseInfo.photoDescribeSize = jsonObject.optInt(
                StringDecoder.decode("", ""));
        baseInfo.photoTitleSize = jsonObject.optInt(
                StringDecoder.decode("", ""));
        baseInfo.shareUrl = jsonObject.optString(
                StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.shareUrl)) {
            baseInfo.shareUrl = "";
        }
        // The position falls back to a decoded string parsed as an Integer, and the show duration
        // below falls back to one parsed as a Long, rather than to 0.
        baseInfo.waterMarkPosition = jsonObject.optInt(
                StringDecoder.decode("", ""),
                new Integer(StringDecoder.decode("", "")).intValue());
        baseInfo.waterMarkShowDuration = jsonObject.optLong(
                StringDecoder.decode("", ""),
                new Long(StringDecoder.decode("", "")).longValue());
        baseInfo.recoExt = jsonObject.optString(
                StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.recoExt)) {
            baseInfo.recoExt = "";
        }
        // The counters and times are read as long, so values beyond the int range, such as
        // 3000000000, are kept whole.
        baseInfo.likeCount = jsonObject.optLong(
                StringDecoder.decode("", ""));
        baseInfo.commentCount = jsonObject.optLong(
                StringDecoder.decode("", ""));
        baseInfo.viewCount = jsonObject.optLong(
                StringDecoder.decode("", ""));
        baseInfo.createTime = jsonObject.optLong(
                StringDecoder.decode("", ""));
        baseInfo.videoDesc = jsonObject.optString(
                StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.videoDesc)) {
            baseInfo.videoDesc = "";
        }
        baseInfo.playTimes = jsonObject.optLong(
                StringDecoder.decode("", ""));
        baseInfo.videoUrlCacheTime = jsonObject.optLong(
                StringDecoder.decode("", ""));
        baseInfo.contentSourceType = jsonObject.optInt(
                StringDecoder.decode("", ""));
        // optBoolean also accepts the strings "true" and "false" in any letter case; any other
        // value gives false.
        baseInfo.toolbarDisable = jsonObject.optBoolean(
                StringDecoder.decode("", ""));
    }

    /**
     * Writes into the caller's object when one is passed, so keys already in it stay unless the
     * same key is put again, and returns that object.
     */
    private static JSONObject buildBaseInfoJson(PhotoInfo.BaseInfo baseInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A photoId of 0 is left out, and on reading a missing key gives 0 again, so the field
        // round-trips.
        if (baseInfo.photoId != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.photoId);
        }
        if (baseInfo.sdkExtraData != null && !baseInfo.sdkExtraData.equals("")) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.sdkExtraData);
        }
        if (baseInfo.title != null && !baseInfo.title.equals("")) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.title);
        }
        if (baseInfo.photoDescribeSize != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.photoDescribeSize);
        }
        if (baseInfo.photoTitleSize != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.photoTitleSize);
        }
        if (baseInfo.shareUrl != null && !baseInfo.shareUrl.equals("")) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.shareUrl);
        }
        // Written unconditionally so that an explicit 0 is preserved: if the key were left out,
        // the reader would substitute its decoded default instead.
        JsonUtils.putValue(jsonObject,
                StringDecoder.decode("", ""),
                baseInfo.waterMarkPosition);
        JsonUtils.putValue(jsonObject,
                StringDecoder.decode("", ""),
                baseInfo.waterMarkShowDuration);
        if (baseInfo.recoExt != null && !baseInfo.recoExt.equals("")) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.recoExt);
        }
        // Counts of 0 are dropped, so an item with no likes, comments or views produces none of
        // those three keys.
        if (baseInfo.likeCount != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.likeCount);
        }
        if (baseInfo.commentCount != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.commentCount);
        }
        if (baseInfo.viewCount != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.viewCount);
        }
        if (baseInfo.createTime != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.createTime);
        }
        if (baseInfo.videoDesc != null && !baseInfo.videoDesc.equals("")) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.videoDesc);
        }
        if (baseInfo.playTimes != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.playTimes);
        }
        if (baseInfo.videoUrlCacheTime != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.videoUrlCacheTime);
        }
        if (baseInfo.contentSourceType != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.contentSourceType);
        }
        // Only true is written; false is the optBoolean default, so leaving it out reads back the
        // same value.
        if (baseInfo.toolbarDisable) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    baseInfo.toolbarDisable);
        }
        return jsonObject;
    }
}
