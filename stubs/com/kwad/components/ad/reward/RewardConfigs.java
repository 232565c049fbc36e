// Stand-in for the ad SDK's RewardConfigs: holds models that its JSON parsers read and write.
package com.kwad.components.ad.reward;

import com.kwad.sdk.core.JsonModel;


public class RewardConfigs {

    public static class BarConfig extends JsonModel {
        public int style;
        public String title;
        public String firstText;
        public String secondText;
        public String thirdText;
        public String fourthText;
        public String fifthText;
        public String sixthText;
        public String seventhText;
        public String eighthText;
    }
}
