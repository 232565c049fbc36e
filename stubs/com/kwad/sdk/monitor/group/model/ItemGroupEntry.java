// Stand-in for the ad SDK's ItemGroupEntry: the fields its JSON parsers read and write.
package com.kwad.sdk.monitor.group.model;

import com.kwad.sdk.core.JsonModel;


public class ItemGroupEntry extends JsonModel {
}
