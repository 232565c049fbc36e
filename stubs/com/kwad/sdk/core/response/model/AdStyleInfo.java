// Stand-in for the ad SDK's AdStyleInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class AdStyleInfo extends JsonModel {
    public AdStyleInfo.PlayDetailInfo playDetailInfo;
    public AdStyleInfo.PlayEndInfo playEndInfo;
    public AdStyleInfo.FeedAdInfo feedAdInfo;
    public AdStyleInfo.AdBrowseInfo adBrowseInfo;
    public AdStyleInfo.ExtraDisplayInfo extraDisplayInfo;
    public String playableExtraData;
    public boolean slideClick;

    public static class ExtraDisplayInfo extends JsonModel {
        public List<AdStyleInfo.ExposeTagInfo> exposeTagInfoList;
    }

    public static class PlayDetailInfo extends JsonModel {
        public int type;
        public AdStyleInfo.PlayDetailInfo.DetailWebCardInfo detailWebCardInfo;
        public AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo;
        public AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo;
        public AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo;
        public AdStyleInfo.PlayDetailInfo.DetailCommonInfo detailCommonInfo;
        public AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo;

        public static class DrawAdInfo extends JsonModel {
            public boolean forcedWatch;
        }

        public static class DetailWebCardInfo extends JsonModel {
            public int style;
            public long maxTimeOut;
            public long typeLandscape;
            public long typePortrait;
            public String cardUrl;
            public String cardData;
            public long cardShowTime;
            public int cardType;
        }

        public static class PatchAdInfo extends JsonModel {
            public String weakStyleIcon;
            public String weakStyleTitle;
            public String weakStyleDownloadingTitle;
            public String weakStyleAdMark;
            public long weakStyleAppearTime;
            public boolean weakStyleEnableClose;
            public int typePortrait;
            public String strongStyleCardUrl;
            public long strongStyleAppearTime;
            public String strongStyleTitle;
            public String strongStyleSubTitle;
            public String strongStyleAdMark;
            public boolean strongStyleEnableClose;
            public long weakStyleShowTime;
            public long strongStyleShowTime;
        }

        public static class DetailTopToolBarInfo extends JsonModel {
            public long callButtonShowTime;
            public String callButtonDescription;
            public String rewardIconUrl;
            public String rewardCallDescription;
            public int style;
            public long maxTimeOut;
        }

        public static class WidgetAdInfo extends JsonModel {
            public String widgetAdIcon;
            public String downloadStartLabel;
            public String downloadOngoingLabel;
            public String downloadResumeLabel;
            public String installAppLabel;
            public String openAppLabel;
            public int type;
        }

        public static class DetailCommonInfo extends JsonModel {
            public int middleEndcardShowTime;
            public int rewardFullClickSwitch;
            public int rewardInteractionType;
        }

        public static class PatchEcInfo extends JsonModel {
            public String strongStyleItemId;
            public String strongStylePicUrl;
            public String strongStyleItemUrl;
            public String strongStyleItemPrice;
            public String strongStylePriceAfterComm;
            public String strongStyleUserCommAmountBuying;
            public String strongStyleUserCommAmountSharing;
            public String nebulaKwaiLink;
            public String linkCode;
            public int platformTypeCode;
        }

        public static class ActionBarInfo extends JsonModel {
            public long translateBtnShowTime;
            public long lightBtnShowTime;
            public long cardShowTime;
        }
    }

    public static class ExposeTagInfo extends com.kwad.sdk.core.response.base.BaseResponseModel {
        public String text;
    }

    public static class PlayEndInfo extends JsonModel {
        public int type;
        public int showLandingPage3;
        public AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo;
        public AdStyleInfo.PlayEndInfo.EndTopToolBarInfo endTopToolBarInfo;

        public static class EndTopToolBarInfo extends JsonModel {
            public String callButtonDescription;
            public String rewardIconUrl;
        }

        public static class AdWebCardInfo extends JsonModel {
            public long typeLandscape;
            public long typePortrait;
            public int cardShowPlayCount;
            public long cardShowTime;
            public long cardDelayTime;
            public String cardUrl;
            public String cardData;
        }
    }

    public static class FeedAdInfo extends JsonModel {
        public String templateConfig;
        public double heightRatio;
    }

    public static class AdBrowseInfo extends JsonModel {
        public int enableAdBrowse;
        public int adBrowseDuration;
        public String rewardDescription;
    }
}
