// Stand-in for the ad SDK's LongConfigItem: a setting with its key and default value.
package com.kwad.sdk.core.config.item;

public class LongConfigItem extends AbstractConfigItem<Long> {
    public LongConfigItem(String key) {
        this(key, 0L);
    }

    public LongConfigItem(String key, long defaultValue) {
        super(key, defaultValue);
    }
}
