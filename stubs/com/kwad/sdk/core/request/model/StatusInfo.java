// Stand-in for the ad SDK's StatusInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class StatusInfo extends JsonModel {
    public int code;
    public int type;
    public StatusInfo.SplashAdInfo splashAdInfo;
    public StatusInfo.NativeAdRequestInfo nativeAdRequestInfo;
    public List<AdRequestInfo> adRequestInfos;

    public static class SplashAdInfo extends JsonModel {
        public int dailyShowCount;
        public StatusInfo.SplashStyleControl splashStyleControl;
    }

    public static class SplashStyleControl extends JsonModel {
        public boolean disableShake;
        public boolean disableRotate;
        public boolean disableSlide;
    }

    public static class NativeAdStyleControl extends JsonModel {
        public boolean enableShake;
    }

    public static class NativeAdRequestInfo extends JsonModel {
        public StatusInfo.NativeAdStyleControl nativeAdStyleControl;
    }
}
