// Stand-in for the ad SDK's StringNameConfigItem: a setting holding an interval config.
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.JsonModel;


public class StringNameConfigItem extends AbstractConfigItem<StringNameConfigItem.IntervalConfig> {
    public StringNameConfigItem(String key) {
        super(key, new IntervalConfig());
    }

    public static class IntervalConfig extends JsonModel {
        public int firstInterval;
        public int secondInterval;
    }
}
