// Stand-in for the ad SDK's AdLogInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.adlog.model;

import com.kwad.sdk.core.JsonModel;


public class AdLogInfo extends JsonModel {
    public org.json.JSONObject extraParams;
    public int actionType;
    public int itemType;
    public int sceneType;
    public int pageType;
    public int clickType;
    public int areaType;
    public String payload;
    public long startTime;
    public int retryCount;
    public long endTime;
    public int adnType;
    public String adnName;
    public int loadType;
    public int mediaType;
    public String pageName;
    public int errorCode;
    public String errorMessage;
    public int errorType;
    public int downloadSource;
    public int installSource;
    public String packageName;
    public String appVersion;
    public int playStatus;
    public int playCount;
    public String trackingInfo;
    public String sessionId;
    public int closeType;
    public int skipType;
    public long playDuration;
    public long videoDuration;
    public long elapsedTime;
    public int conversionType;
    public int deeplinkType;
    public int downloadStatus;
    public int installStatus;
    public com.kwad.sdk.core.adlog.AdLogFeatures.FeatureDetails featureDetails;
    public int pageState;
    public long timestamp;
    public int screenWidth;
    public int screenHeight;
    public int orientation;
    public double visibleRatio;
    public String extraMessage;
    public int adxType;
    public int adxStatus;
    public int adxResult;
    public int bidType;
    public int bidStatus;
    public int styleType;
    public int triggerType;
    public String triggerInfo;
    public boolean reportEnabled;
    public int reportType;
    public int count;
    public com.kwad.sdk.core.response.model.AdTemplate adTemplate;
}
