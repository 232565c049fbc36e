// Stand-in for the ad SDK's AdLogFeatures: holds models that its JSON parsers read and write.
package com.kwad.sdk.core.adlog;

import com.kwad.sdk.core.JsonModel;


public class AdLogFeatures {

    public static class FeatureDetails extends JsonModel {
        public String templateId;
        public String templateUrl;
        public int templateWidth;
        public int templateHeight;
        public int templateType;
        public int templateStyle;
        public int templateDuration;
        public int templateCount;
    }
}
