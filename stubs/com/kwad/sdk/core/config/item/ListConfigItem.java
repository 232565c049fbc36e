// Stand-in for the ad SDK's ListConfigItem: a setting with its key and default value.
package com.kwad.sdk.core.config.item;

import java.util.List;

public class ListConfigItem extends AbstractConfigItem<List<String>> {
    public ListConfigItem(String key, List<String> defaultValue) {
        super(key, defaultValue);
    }
}
