// Stand-in for the ad SDK's StringConfigItem: a setting with its key and default value.
package com.kwad.sdk.core.config.item;

public class StringConfigItem extends AbstractConfigItem<String> {
    public StringConfigItem(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
