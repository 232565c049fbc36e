// Stand-in for the ad SDK's BooleanConfigItem: a setting with its key and default value.
package com.kwad.sdk.core.config.item;

public class BooleanConfigItem extends AbstractConfigItem<Boolean> {
    public BooleanConfigItem(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
