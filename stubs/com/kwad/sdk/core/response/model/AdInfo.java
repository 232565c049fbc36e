// Stand-in for the ad SDK's AdInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class AdInfo extends JsonModel {
    public AdInfo.AdBaseInfo adBaseInfo;
    public AdInfo.AdvertiserInfo advertiserInfo;
    public AdInfo.AdConversionInfo adConversionInfo;
    public AdInfo.AdMaterialInfo adMaterialInfo;
    public List<AdInfo.AdTrackInfo> adTrackInfoList;
    public AdInfo.DownloadSafeInfo downloadSafeInfo;
    public AdInfo.UnDownloadConf unDownloadConf;
    public org.json.JSONObject adTkGreyConfig;
    public int status;
    public int progress;
    public long soFarBytes;
    public long totalBytes;
    public String downloadFilePath;
    public String downloadId;
    public long mStartDownloadTime;
    public AdInfo.AdPreloadInfo adPreloadInfo;
    public AdInfo.AdSplashInfo adSplashInfo;
    public AdStyleInfo adStyleInfo;
    public AdStyleInfo adStyleInfo2;
    public AdInfo.AdAggregateInfo adAggregateInfo;
    public AdInfo.AdRewardInfo adRewardInfo;
    public String serverExt;
    public AdInfo.AdStyleConfInfo adStyleConfInfo;
    public AdInfo.FullScreenVideoInfo fullScreenVideoInfo;
    public AdInfo.AdFeedInfo adFeedInfo;
    public AdInfo.AdInsertScreenInfo adInsertScreenInfo;
    public AdProductInfo adProductInfo;
    public int ocpcActionType;
    public AdMatrixInfo adMatrixInfo;
    public String trace;

    public static class MaterialSize extends JsonModel {
        public int width;
        public int height;
    }

    public static class AdMaterialInfo extends JsonModel {
        public int materialType;
        public boolean videoVoice;
        public List<AdInfo.AdMaterialInfo.MaterialFeature> materialFeatureList;
        public int derivativeMaterialType;

        public static class MaterialFeature extends JsonModel {
            public int featureType;
            public String materialUrl;
            public long photoId;
            public String coverUrl;
            public int videoDuration;
            public String firstFrame;
            public String blurBackgroundUrl;
            public String webpCoverUrl;
            public int videoWidth;
            public int videoHeight;
            public long likeCount;
            public long commentCount;
            public int source;
            public String ruleId;
        }
    }

    public static class FullScreenVideoInfo extends JsonModel {
        public boolean fullScreenEndCardSwitch;
    }

    public static class UnDownloadConf extends JsonModel {
        public AdInfo.UnDownloadRegionConf unDownloadRegionConf;
    }

    public static class CallBackStrategyInfo extends JsonModel {
        public int impressionCheckMs;
        public int callBackAdvanceMs;
        public boolean serverCheckSwitch;
        public boolean rewardAdvanceSwitch;
    }

    public static class UnDownloadRegionConf extends JsonModel {
        public int materialJumpType;
        public int actionBarType;
        public int describeBarType;
    }

    public static class AdvertiserInfo extends JsonModel {
        public long userId;
        public boolean followed;
        public int fansCount;
        public String userName;
        public String rawUserName;
        public String userGender;
        public String portraitUrl;
        public String adAuthorText;
        public String authorIconGuide;
        public String brief;
    }

    public static class AdSplashInfo extends JsonModel {
        public int logoPosition;
        public int mute;
        public int skipType;
        public String skipTips;
        public String speakerMuteIconUrl;
        public String speakerIconUrl;
        public int imageDisplaySecond;
        public int videoDisplaySecond;
        public int countdownShow;
        public int fullScreenClickSwitch;
        public int skipButtonPosition;
        public int splashShowClickButtonSwitch;
        public int skipSecond;
        public boolean impressionStatisticalChangeSwitch;
        public double impressionLimitSize;
        public AdInfo.CutRuleInfo cutRuleInfo;
    }

    public static class NativeAdInfo extends JsonModel {
        public AdInfo.NativeAdShakeInfo shakeInfo;
    }

    public static class AdAggregateInfo extends JsonModel {
        public int aggregateAdType;
        public String upperTab;
        public String hotTagUrl;
    }

    public static class H5Config extends JsonModel {
        public int apiMisTouch;
        public int apiAdTag;
        public int apiBreathLamp;
        public String tagTip;
        public boolean aggregateMiddlePageShowPathSwitch;
    }

    public static class NativeAdShakeInfo extends JsonModel {
        public int acceleration;
        public boolean enableShake;
    }

    public static class AdRewardInfo extends JsonModel {
        public int skipShowTime;
        public int rewardTime;
        public int showLandingPage;
        public boolean rewardVideoEndCardSwitch;
        public boolean recommendAggregateSwitch;
        public AdInfo.CallBackStrategyInfo callBackStrategyInfo;
    }

    public static class SmallAppJumpInfo extends JsonModel {
        public String smallAppJumpUrl;
        public String originId;
        public String mediaSmallAppId;
    }

    public static class AdFeedInfo extends JsonModel {
        public int videoSoundType;
        public int videoAutoPlayType;
    }

    public static class AdBaseInfo extends JsonModel {
        public long creativeId;
        public int adSourceType;
        public String liveStreamId;
        public int universeLiveType;
        public long viewCount;
        public String sdkExtraData;
        public String adDescription;
        public String installAppLabel;
        public String openAppLabel;
        public String adMarkIcon;
        public String adGrayMarkIcon;
        public String adSourceDescription;
        public int adOperationType;
        public String adActionDescription;
        public String adActionBarColor;
        public int adShowDuration;
        public String appName;
        public String realAppName;
        public String appIconUrl;
        public String appPackageName;
        public int appScore;
        public String appDownloadCountDesc;
        public String appCategory;
        public String appVersion;
        public String corporationName;
        public long packageSize;
        public List<String> appImageUrl;
        public AdInfo.MaterialSize appImageSize;
        public String appDescription;
        public int enableSkipAd;
        public int adCacheSwitch;
        public long adCacheSecond;
        public int adCacheStrategy;
        public int adCacheSize;
        public int skipSecond;
        public int ecpm;
        public String videoPlayedNS;
        public String videoPlayedNSConfig;
        public String productName;
        public ABParams mABParams;
        public String showUrl;
        public String clickUrl;
        public String convUrl;
        public int adAttributeType;
        public AdInfo.H5Config apiExpParam;
        public int taskType;
        public int campaignType;
        public int itemType;
        public int industryFirstLevelId;
        public boolean extraClickReward;
        public boolean enableClientProofreadTime;
    }

    public static class AdTrackInfo extends JsonModel {
        public int type;
        public List<String> urls;
    }

    public static class DownloadSafeInfo extends JsonModel {
        public String permissionInfo;
        public String appName;
        public String corporationName;
        public long packageSize;
        public String appVersion;
        public String appPrivacyUrl;
        public String appPermissionInfoUrl;
        public String introductionInfo;
        public String introductionInfoUrl;
        public boolean secWindowPopNoWifiSwitch;
        public boolean secWindowPopSwitch;
        public boolean downloadPauseEnable;
        public String windowPopUrl;
        public boolean webPageTipbarSwitch;
        public String webPageTipbarText;
        public String autoDownloadUrl;
        public AdInfo.ComplianceInfo complianceInfo;
        public String recordNumber;
    }

    public static class AdShowVideoH5Info extends JsonModel {
        public int showPageType;
        public boolean videoAutoLoopAtH5;
        public boolean videoMutedAtH5;
        public boolean videoClickAtH5;
    }

    public static class AdStyleConfInfo extends JsonModel {
        public int fullScreenSkipShowTime;
        public int rewardSkipConfirmSwitch;
        public long closeDelaySeconds;
        public long playableCloseSeconds;
        public boolean rewardVideoInteractSwitch;
        public AdInfo.AdShowVideoH5Info adShowVideoH5Info;
        public boolean adPushSwitch;
        public int adPushShowAfterTime;
        public int adPushIntervalTime;
        public AdInfo.NativeAdInfo nativeAdInfo;
        public boolean useNativeForOuterLiveAd;
        public int adPushDownloadJumpType;
        public int actionBarType;
        public int endCardType;
        public int confirmCardType;
        public int innerAdType;
    }

    public static class AdInsertScreenInfo extends JsonModel {
        public boolean cycleAggregateSwitch;
        public int cycleAggregateDailyShowCount;
        public int cycleAggregateStyle;
        public int cycleAggregateInterval;
        public int autoCloseTime;
        public int retainWindowStyle;
        public String retainWindowText;
        public int retainWindowBasedAdShowCount;
        public int retainWindowDailyShowCount;
    }

    public static class AdConversionInfo extends JsonModel {
        public String h5Url;
        public int h5Type;
        public String deeplinkUrl;
        public List<AdInfo.AdConversionInfo.DeeplinkItemInfo> deeplinkConf;
        public String deeplinkExtra;
        public boolean appSecondConfirmationSwitch;
        public boolean h5SecondConfirmationSwitch;
        public String appDownloadUrl;
        public String marketUrl;
        public int supportThirdDownload;
        public int retryH5TimeStep;
        public String playableUrl;
        public AdInfo.PlayableStyleInfo playableStyleInfo;
        public String liveServiceToken;
        public long liveVisitorId;
        public AdInfo.SmallAppJumpInfo smallAppJumpInfo;
        public int webUriSourceType;
        public String callbackUrl;
        public String callbackUrlInfo;
        public boolean blockCallbackIfSpam;
        public boolean needDeeplinkReplaceAdapta;
        public boolean interceptH5JumpAppMkt;
        public int interceptH5JumpTimeOut;
        public int h5DeeplinkLimitedTimeMs;
        public int playableDeeplinkLimitedTimeMs;
        public boolean isSupportKeepPlaying;
        public long keepPlayingBackOffTime;

        public static class DeeplinkItemInfo extends JsonModel {
            public List<Integer> sceneConf;
            public List<Integer> areaConf;
            public String url;
        }
    }

    public static class AdPreloadInfo extends JsonModel {
        public String preloadId;
        public int preloadType;
        public String preloadTips;
        public int validityPeriod;
    }

    public static class CutRuleInfo extends JsonModel {
        public int picHeight;
        public int viewTopMargin;
        public int safeAreaHeight;
    }

    public static class PlayableStyleInfo extends JsonModel {
        public int playableOrientation;
    }

    public static class ComplianceInfo extends JsonModel {
        public int materialJumpType;
        public int actionBarType;
        public int describeBarType;
        public int titleBarTextSwitch;
    }
}
