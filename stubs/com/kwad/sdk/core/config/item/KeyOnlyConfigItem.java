// Stand-in for the ad SDK's KeyOnlyConfigItem: a setting with its key and default value.
package com.kwad.sdk.core.config.item;

public class KeyOnlyConfigItem extends AbstractConfigItem<String> {
    public KeyOnlyConfigItem(String key) {
        super(key, null);
    }
}
