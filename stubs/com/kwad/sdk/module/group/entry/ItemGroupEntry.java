// Stand-in for the ad SDK's ItemGroupEntry: the fields its JSON parsers read and write.
package com.kwad.sdk.module.group.entry;

import com.kwad.sdk.core.JsonModel;


public class ItemGroupEntry extends JsonModel {
    public String key;
    public int value;
}
