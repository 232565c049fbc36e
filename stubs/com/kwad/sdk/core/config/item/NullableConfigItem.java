// Stand-in for the ad SDK's NullableConfigItem: a setting with its key and default value.
package com.kwad.sdk.core.config.item;

public class NullableConfigItem extends AbstractConfigItem<String> {
    public NullableConfigItem(String key, String defaultValue) {
        super(key, defaultValue);
    }

    public NullableConfigItem(String key, String defaultValue, boolean unused) {
        super(key, defaultValue);
    }
}
