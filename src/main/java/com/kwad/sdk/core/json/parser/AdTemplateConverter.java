/*
 * Converts an AdTemplate to and from a JSONObject for the JsonParser2 interface: parseJson and
 * toJson cast the model and hand it to a private reader and writer that handle the same keys in
 * the same order. The reader fills each field with opt* lookups, so absent keys yield 0, false or
 * an empty string. It also builds fresh nested models and an AdInfo list and passes each its own
 * sub-object. The writer mostly omits fields holding those same zero values, so a write followed
 * by a read restores them. Fields that the reader gives an explicit fallback are written
 * unconditionally.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdTemplateConverter
  implements JsonParser2
{
  /**
   * Copies values out of jsonObject into adTemplate, overwriting each field it assigns; a null
   * jsonObject returns at once and leaves the model untouched. Missing keys are not errors,
   * because the opt* calls substitute 0, false or an empty string instead of throwing.
   */
  private static void readTemplate(AdTemplate adTemplate, JSONObject jsonObject)
  {
    if (jsonObject == null) {
      return;
    }
    // optString turns a JSON null into the text "null", so that text is mapped back to an empty
    // string. A genuine string value "null" is emptied as well, and the same rule is repeated for
    // each string field below.
    adTemplate.mOriginJString = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(adTemplate.mOriginJString)) {
      adTemplate.mOriginJString = "";
    }
    adTemplate.posId = jsonObject.optLong(StringDecoder.decode("", ""));
    adTemplate.adStyle = jsonObject.optInt(StringDecoder.decode("", ""));
    adTemplate.type = jsonObject.optInt(StringDecoder.decode("", ""));
    adTemplate.contentType = jsonObject.optInt(StringDecoder.decode("", ""));
    // The list is replaced on every read, so AdInfo entries from an earlier parse never survive.
    // It stays empty when the array key is absent or is not an array.
    adTemplate.adInfoList = new ArrayList();
    JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
    if (jsonArray != null) {
      int i = 0;
      while (i < jsonArray.length())
      {
        // One AdInfo is added per array slot, even when optJSONObject returns null for a
        // non-object element, so the list length always matches the array: an array of three
        // elements gives three entries, in the same order.
        AdInfo adInfo = new AdInfo();
        adInfo.parseJson(jsonArray.optJSONObject(i));
        adTemplate.adInfoList.add(adInfo);
        i += 1;
      }
    }
    adTemplate.impAdExtra = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(adTemplate.impAdExtra)) {
      adTemplate.impAdExtra = "";
    }
    adTemplate.llsid = jsonObject.optLong(StringDecoder.decode("", ""));
    adTemplate.mIsFromContent = jsonObject.optBoolean(StringDecoder.decode("", ""));
    adTemplate.extra = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(adTemplate.extra)) {
      adTemplate.extra = "";
    }
    adTemplate.mUniqueId = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(adTemplate.mUniqueId)) {
      adTemplate.mUniqueId = "";
    }
    adTemplate.mBidEcpm = jsonObject.optLong(StringDecoder.decode("", ""));
    // Each nested model is recreated on every read and given its sub-object, which is null when
    // the key is absent or not an object. What each model's parseJson does with null is decided by
    // that model.
    adTemplate.mAdScene = new SceneImpl();
    adTemplate.mAdScene.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    adTemplate.realShowType = jsonObject.optInt(StringDecoder.decode("", ""));
    adTemplate.mInitVoiceStatus = jsonObject.optInt(StringDecoder.decode("", ""));
    adTemplate.mMediaPlayerType = jsonObject.optInt(StringDecoder.decode("", ""));
    adTemplate.mVideoPlayerStatus = new VideoPlayerStatus();
    adTemplate.mVideoPlayerStatus.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    // Unlike the plain optLong reads, this one and the next fall back to a default parsed from a
    // decoded string when the key is missing. This is why writeTemplate puts both fields
    // unconditionally instead of skipping zero.
    adTemplate.mOutClickTimeParam = jsonObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
    adTemplate.mVisibleTimeParam = jsonObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
    adTemplate.mIsLeftSlipStatus = jsonObject.optInt(StringDecoder.decode("", ""));
    adTemplate.mPhotoResponseType = jsonObject.optInt(StringDecoder.decode("", ""));
    adTemplate.mPageInfo = new PageInfo();
    adTemplate.mPageInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    // new Boolean(String) yields true only for a case-insensitive "true", so the fallback here is
    // whatever the decoded text parses to. The writer therefore emits this flag even when it is
    // false.
    adTemplate.mIsForceJumpLandingPage = jsonObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
    adTemplate.mIsAudioEnable = jsonObject.optBoolean(StringDecoder.decode("", ""));
    adTemplate.mRewardVerifyCalled = jsonObject.optBoolean(StringDecoder.decode("", ""));
    adTemplate.isWebViewDownload = jsonObject.optBoolean(StringDecoder.decode("", ""));
    adTemplate.watched = jsonObject.optBoolean(StringDecoder.decode("", ""));
    adTemplate.converted = jsonObject.optBoolean(StringDecoder.decode("", ""));
    // This uses the same explicit-fallback pattern as the flag above, so fromCache is likewise
    // written whatever its value.
    adTemplate.fromCache = jsonObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
    adTemplate.loadDataTime = jsonObject.optLong(StringDecoder.decode("", ""));
    adTemplate.showStartTime = jsonObject.optLong(StringDecoder.decode("", ""));
    adTemplate.notNetworkRequest = jsonObject.optBoolean(StringDecoder.decode("", ""));
    adTemplate.downloadDuration = jsonObject.optLong(StringDecoder.decode("", ""));
    adTemplate.adLoadTotalTime = jsonObject.optLong(StringDecoder.decode("", ""));
    adTemplate.adShowStartTimeStamp = jsonObject.optLong(StringDecoder.decode("", ""));
    adTemplate.mAdStatusInfo = new AdStatusInfo();
    adTemplate.mAdStatusInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    adTemplate.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
    adTemplate.adVideoPreCacheConfig.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    adTemplate.isNativeRewardPreview = jsonObject.optBoolean(StringDecoder.decode("", ""));
    adTemplate.mInstallApkFromSDK = jsonObject.optBoolean(StringDecoder.decode("", ""));
    adTemplate.mInstallApkFormUser = jsonObject.optBoolean(StringDecoder.decode("", ""));
    adTemplate.mClickOpenAppStore = jsonObject.optBoolean(StringDecoder.decode("", ""));
    adTemplate.mDataLoadTraceElement = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(adTemplate.mDataLoadTraceElement)) {
      adTemplate.mDataLoadTraceElement = "";
    }
    adTemplate.mDataCacheTraceElement = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(adTemplate.mDataCacheTraceElement)) {
      adTemplate.mDataCacheTraceElement = "";
    }
  }
  
  /**
   * Writes adTemplate into jsonObject, or into a new object when the caller passes null, and
   * returns the object it wrote to. Fields equal to 0, false, null or an empty string are skipped
   * to keep the output small. This only round-trips because readTemplate turns missing keys back
   * into exactly those values.
   */
  private static JSONObject writeTemplate(AdTemplate adTemplate, JSONObject jsonObject)
  {
    JSONObject localJSONObject = jsonObject;
    if (jsonObject == null) {
      localJSONObject = new JSONObject();
    }
    // Null and empty strings are both skipped. readTemplate restores either as an empty string, so
    // a null field comes back as empty rather than null.
    if ((adTemplate.mOriginJString != null) && (!adTemplate.mOriginJString.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mOriginJString);
    }
    if (adTemplate.posId != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.posId);
    }
    if (adTemplate.adStyle != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.adStyle);
    }
    if (adTemplate.type != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.type);
    }
    if (adTemplate.contentType != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.contentType);
    }
    // The AdInfo list is passed on every call, including when empty; how it is serialised is left
    // to JsonUtils.putValue.
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.adInfoList);
    if ((adTemplate.impAdExtra != null) && (!adTemplate.impAdExtra.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.impAdExtra);
    }
    if (adTemplate.llsid != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.llsid);
    }
    if (adTemplate.mIsFromContent) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mIsFromContent);
    }
    if ((adTemplate.extra != null) && (!adTemplate.extra.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.extra);
    }
    if ((adTemplate.mUniqueId != null) && (!adTemplate.mUniqueId.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mUniqueId);
    }
    if (adTemplate.mBidEcpm != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mBidEcpm);
    }
    // Nested models go to putJsonModel on every call rather than behind a zero check; how each is
    // encoded is left to JsonUtils.
    JsonUtils.putJsonModel(localJSONObject, StringDecoder.decode("", ""), adTemplate.mAdScene);
    if (adTemplate.realShowType != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.realShowType);
    }
    if (adTemplate.mInitVoiceStatus != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mInitVoiceStatus);
    }
    if (adTemplate.mMediaPlayerType != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mMediaPlayerType);
    }
    JsonUtils.putJsonModel(localJSONObject, StringDecoder.decode("", ""), adTemplate.mVideoPlayerStatus);
    // These two are written even when zero because readTemplate's fallback for a missing key comes
    // from a decoded string rather than optLong's plain 0. Skipping zero here would let the next
    // read replace it with that fallback.
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mOutClickTimeParam);
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mVisibleTimeParam);
    if (adTemplate.mIsLeftSlipStatus != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mIsLeftSlipStatus);
    }
    if (adTemplate.mPhotoResponseType != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mPhotoResponseType);
    }
    JsonUtils.putJsonModel(localJSONObject, StringDecoder.decode("", ""), adTemplate.mPageInfo);
    // This is written even when false for the same reason: the reader's fallback for this key is
    // not the false that optBoolean alone would give.
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mIsForceJumpLandingPage);
    if (adTemplate.mIsAudioEnable) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mIsAudioEnable);
    }
    if (adTemplate.mRewardVerifyCalled) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mRewardVerifyCalled);
    }
    if (adTemplate.isWebViewDownload) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.isWebViewDownload);
    }
    if (adTemplate.watched) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.watched);
    }
    if (adTemplate.converted) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.converted);
    }
    // fromCache is written regardless of its value, matching the explicit fallback readTemplate
    // uses for it.
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.fromCache);
    if (adTemplate.loadDataTime != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.loadDataTime);
    }
    if (adTemplate.showStartTime != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.showStartTime);
    }
    if (adTemplate.notNetworkRequest) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.notNetworkRequest);
    }
    if (adTemplate.downloadDuration != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.downloadDuration);
    }
    if (adTemplate.adLoadTotalTime != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.adLoadTotalTime);
    }
    if (adTemplate.adShowStartTimeStamp != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.adShowStartTimeStamp);
    }
    JsonUtils.putJsonModel(localJSONObject, StringDecoder.decode("", ""), adTemplate.mAdStatusInfo);
    JsonUtils.putJsonModel(localJSONObject, StringDecoder.decode("", ""), adTemplate.adVideoPreCacheConfig);
    if (adTemplate.isNativeRewardPreview) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.isNativeRewardPreview);
    }
    if (adTemplate.mInstallApkFromSDK) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mInstallApkFromSDK);
    }
    if (adTemplate.mInstallApkFormUser) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mInstallApkFormUser);
    }
    if (adTemplate.mClickOpenAppStore) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mClickOpenAppStore);
    }
    if ((adTemplate.mDataLoadTraceElement != null) && (!adTemplate.mDataLoadTraceElement.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mDataLoadTraceElement);
    }
    if ((adTemplate.mDataCacheTraceElement != null) && (!adTemplate.mDataCacheTraceElement.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), adTemplate.mDataCacheTraceElement);
    }
    // When the caller passed a non-null object, this is that same instance, so any keys it already
    // held are kept alongside the ones written here.
    return localJSONObject;
  }
  
  /**
   * This is the JsonParser2 entry point for reading. The model must be an AdTemplate, or the cast
   * throws ClassCastException before any field is read.
   */
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject)
  {
    readTemplate((AdTemplate) model, jsonObject);
  }
  
  /**
   * This mirrors parseJson for writing, with the same cast requirement. It returns the object that
   * writeTemplate filled.
   */
  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject)
  {
    return writeTemplate((AdTemplate) model, jsonObject);
  }
}
