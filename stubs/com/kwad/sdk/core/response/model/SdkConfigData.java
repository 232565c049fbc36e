// Stand-in for the ad SDK's SdkConfigData: holds models that its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;


public class SdkConfigData {

    public static class TemplateConfigMap extends JsonModel {
        public TemplateConfig couponOpenConfig;
        public TemplateConfig couponInfoConfig;
    }

    public static class CouponActiveConfig extends JsonModel {
        public int popUpShowTimeSeconds;
        public String title;
        public String secondTitle;
        public String bottomTitle;
        public int videoThreshold;
        public int videoSeconds;
        public TemplateConfig couponOpenConfig;
        public TemplateConfig couponInfoConfig;
        public com.kwad.sdk.contentalliance.coupon.model.ActivityInfo activityInfo;
    }
}
