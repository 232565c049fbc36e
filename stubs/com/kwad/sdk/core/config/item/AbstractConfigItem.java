// Stand-in for the base of the ad SDK's setting items: a key and the value (its default until the SDK sets it).
package com.kwad.sdk.core.config.item;

public abstract class AbstractConfigItem<T> {
    private final String key;
    private T value;

    protected AbstractConfigItem(String key, T defaultValue) {
        this.key = key;
        this.value = defaultValue;
    }
}
