// Stand-in for the ad SDK's ConfigPairItem: holds the model of a pair of values.
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.JsonModel;


public class ConfigPairItem {

    public static class ConfigItem extends JsonModel {
        public String primaryValue;
        public String secondaryValue;
    }
}
