// Stand-in for the ad SDK's IntConfigItem: a setting with its key and default value.
package com.kwad.sdk.core.config.item;

public class IntConfigItem extends AbstractConfigItem<Integer> {
    public IntConfigItem(String key, int defaultValue) {
        super(key, defaultValue);
    }
}
