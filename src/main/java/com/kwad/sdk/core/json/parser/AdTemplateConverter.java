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
  private static void readTemplate(AdTemplate paramAdTemplate, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    paramAdTemplate.mOriginJString = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdTemplate.mOriginJString)) {
      paramAdTemplate.mOriginJString = "";
    }
    paramAdTemplate.posId = paramJSONObject.optLong(StringDecoder.decode("", ""));
    paramAdTemplate.adStyle = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTemplate.type = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTemplate.contentType = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTemplate.adInfoList = new ArrayList();
    JSONArray localJSONArray = paramJSONObject.optJSONArray(StringDecoder.decode("", ""));
    if (localJSONArray != null) {
      int i = 0;
      while (i < localJSONArray.length())
      {
        AdInfo localAdInfo = new AdInfo();
        localAdInfo.parseJson(localJSONArray.optJSONObject(i));
        paramAdTemplate.adInfoList.add(localAdInfo);
        i += 1;
      }
    }
    paramAdTemplate.impAdExtra = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdTemplate.impAdExtra)) {
      paramAdTemplate.impAdExtra = "";
    }
    paramAdTemplate.llsid = paramJSONObject.optLong(StringDecoder.decode("", ""));
    paramAdTemplate.mIsFromContent = paramJSONObject.optBoolean(StringDecoder.decode("", ""));
    paramAdTemplate.extra = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdTemplate.extra)) {
      paramAdTemplate.extra = "";
    }
    paramAdTemplate.mUniqueId = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdTemplate.mUniqueId)) {
      paramAdTemplate.mUniqueId = "";
    }
    paramAdTemplate.mBidEcpm = paramJSONObject.optLong(StringDecoder.decode("", ""));
    paramAdTemplate.mAdScene = new SceneImpl();
    paramAdTemplate.mAdScene.parseJson(paramJSONObject.optJSONObject(StringDecoder.decode("", "")));
    paramAdTemplate.realShowType = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTemplate.mInitVoiceStatus = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTemplate.mMediaPlayerType = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTemplate.mVideoPlayerStatus = new VideoPlayerStatus();
    paramAdTemplate.mVideoPlayerStatus.parseJson(paramJSONObject.optJSONObject(StringDecoder.decode("", "")));
    paramAdTemplate.mOutClickTimeParam = paramJSONObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
    paramAdTemplate.mVisibleTimeParam = paramJSONObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
    paramAdTemplate.mIsLeftSlipStatus = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTemplate.mPhotoResponseType = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTemplate.mPageInfo = new PageInfo();
    paramAdTemplate.mPageInfo.parseJson(paramJSONObject.optJSONObject(StringDecoder.decode("", "")));
    paramAdTemplate.mIsForceJumpLandingPage = paramJSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
    paramAdTemplate.mIsAudioEnable = paramJSONObject.optBoolean(StringDecoder.decode("", ""));
    paramAdTemplate.mRewardVerifyCalled = paramJSONObject.optBoolean(StringDecoder.decode("", ""));
    paramAdTemplate.isWebViewDownload = paramJSONObject.optBoolean(StringDecoder.decode("", ""));
    paramAdTemplate.watched = paramJSONObject.optBoolean(StringDecoder.decode("", ""));
    paramAdTemplate.converted = paramJSONObject.optBoolean(StringDecoder.decode("", ""));
    paramAdTemplate.fromCache = paramJSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
    paramAdTemplate.loadDataTime = paramJSONObject.optLong(StringDecoder.decode("", ""));
    paramAdTemplate.showStartTime = paramJSONObject.optLong(StringDecoder.decode("", ""));
    paramAdTemplate.notNetworkRequest = paramJSONObject.optBoolean(StringDecoder.decode("", ""));
    paramAdTemplate.downloadDuration = paramJSONObject.optLong(StringDecoder.decode("", ""));
    paramAdTemplate.adLoadTotalTime = paramJSONObject.optLong(StringDecoder.decode("", ""));
    paramAdTemplate.adShowStartTimeStamp = paramJSONObject.optLong(StringDecoder.decode("", ""));
    paramAdTemplate.mAdStatusInfo = new AdStatusInfo();
    paramAdTemplate.mAdStatusInfo.parseJson(paramJSONObject.optJSONObject(StringDecoder.decode("", "")));
    paramAdTemplate.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
    paramAdTemplate.adVideoPreCacheConfig.parseJson(paramJSONObject.optJSONObject(StringDecoder.decode("", "")));
    paramAdTemplate.isNativeRewardPreview = paramJSONObject.optBoolean(StringDecoder.decode("", ""));
    paramAdTemplate.mInstallApkFromSDK = paramJSONObject.optBoolean(StringDecoder.decode("", ""));
    paramAdTemplate.mInstallApkFormUser = paramJSONObject.optBoolean(StringDecoder.decode("", ""));
    paramAdTemplate.mClickOpenAppStore = paramJSONObject.optBoolean(StringDecoder.decode("", ""));
    paramAdTemplate.mDataLoadTraceElement = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdTemplate.mDataLoadTraceElement)) {
      paramAdTemplate.mDataLoadTraceElement = "";
    }
    paramAdTemplate.mDataCacheTraceElement = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdTemplate.mDataCacheTraceElement)) {
      paramAdTemplate.mDataCacheTraceElement = "";
    }
  }
  
  private static JSONObject writeTemplate(AdTemplate paramAdTemplate, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    if ((paramAdTemplate.mOriginJString != null) && (!paramAdTemplate.mOriginJString.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mOriginJString);
    }
    if (paramAdTemplate.posId != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.posId);
    }
    if (paramAdTemplate.adStyle != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.adStyle);
    }
    if (paramAdTemplate.type != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.type);
    }
    if (paramAdTemplate.contentType != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.contentType);
    }
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.adInfoList);
    if ((paramAdTemplate.impAdExtra != null) && (!paramAdTemplate.impAdExtra.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.impAdExtra);
    }
    if (paramAdTemplate.llsid != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.llsid);
    }
    if (paramAdTemplate.mIsFromContent) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mIsFromContent);
    }
    if ((paramAdTemplate.extra != null) && (!paramAdTemplate.extra.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.extra);
    }
    if ((paramAdTemplate.mUniqueId != null) && (!paramAdTemplate.mUniqueId.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mUniqueId);
    }
    if (paramAdTemplate.mBidEcpm != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mBidEcpm);
    }
    JsonUtils.putJsonModel(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mAdScene);
    if (paramAdTemplate.realShowType != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.realShowType);
    }
    if (paramAdTemplate.mInitVoiceStatus != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mInitVoiceStatus);
    }
    if (paramAdTemplate.mMediaPlayerType != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mMediaPlayerType);
    }
    JsonUtils.putJsonModel(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mVideoPlayerStatus);
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mOutClickTimeParam);
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mVisibleTimeParam);
    if (paramAdTemplate.mIsLeftSlipStatus != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mIsLeftSlipStatus);
    }
    if (paramAdTemplate.mPhotoResponseType != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mPhotoResponseType);
    }
    JsonUtils.putJsonModel(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mPageInfo);
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mIsForceJumpLandingPage);
    if (paramAdTemplate.mIsAudioEnable) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mIsAudioEnable);
    }
    if (paramAdTemplate.mRewardVerifyCalled) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mRewardVerifyCalled);
    }
    if (paramAdTemplate.isWebViewDownload) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.isWebViewDownload);
    }
    if (paramAdTemplate.watched) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.watched);
    }
    if (paramAdTemplate.converted) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.converted);
    }
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.fromCache);
    if (paramAdTemplate.loadDataTime != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.loadDataTime);
    }
    if (paramAdTemplate.showStartTime != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.showStartTime);
    }
    if (paramAdTemplate.notNetworkRequest) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.notNetworkRequest);
    }
    if (paramAdTemplate.downloadDuration != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.downloadDuration);
    }
    if (paramAdTemplate.adLoadTotalTime != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.adLoadTotalTime);
    }
    if (paramAdTemplate.adShowStartTimeStamp != 0L) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.adShowStartTimeStamp);
    }
    JsonUtils.putJsonModel(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mAdStatusInfo);
    JsonUtils.putJsonModel(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.adVideoPreCacheConfig);
    if (paramAdTemplate.isNativeRewardPreview) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.isNativeRewardPreview);
    }
    if (paramAdTemplate.mInstallApkFromSDK) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mInstallApkFromSDK);
    }
    if (paramAdTemplate.mInstallApkFormUser) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mInstallApkFormUser);
    }
    if (paramAdTemplate.mClickOpenAppStore) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mClickOpenAppStore);
    }
    if ((paramAdTemplate.mDataLoadTraceElement != null) && (!paramAdTemplate.mDataLoadTraceElement.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mDataLoadTraceElement);
    }
    if ((paramAdTemplate.mDataCacheTraceElement != null) && (!paramAdTemplate.mDataCacheTraceElement.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTemplate.mDataCacheTraceElement);
    }
    return localJSONObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    readTemplate((AdTemplate) paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return writeTemplate((AdTemplate) paramJsonModel, paramJSONObject);
  }
}
