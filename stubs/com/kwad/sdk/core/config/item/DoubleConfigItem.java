// Stand-in for the ad SDK's DoubleConfigItem: a setting with its key and default value.
package com.kwad.sdk.core.config.item;

public class DoubleConfigItem extends AbstractConfigItem<Double> {
    public DoubleConfigItem(String key, double defaultValue) {
        super(key, defaultValue);
    }
}
