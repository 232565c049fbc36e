// Stand-in for the ad SDK's ItemGroupInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.monitor.group.model;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class ItemGroupInfo extends JsonModel {
    public int type;
    public List<ItemGroupEntry> entries;
}
