// Stand-in for the ad SDK's FloatConfigItem: a setting with its key and default value.
package com.kwad.sdk.core.config.item;

public class FloatConfigItem extends AbstractConfigItem<Float> {
    public FloatConfigItem(String key, float defaultValue) {
        super(key, defaultValue);
    }
}
