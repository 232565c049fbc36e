// Stand-in for the ad SDK's StringPairConfigItem: a setting with its key and default value.
package com.kwad.sdk.core.config.item;

public class StringPairConfigItem extends AbstractConfigItem<String> {
    public StringPairConfigItem(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
