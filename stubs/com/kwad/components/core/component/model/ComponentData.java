// Stand-in for the ad SDK's ComponentData: the fields its JSON parsers read and write.
package com.kwad.components.core.component.model;

import com.kwad.sdk.core.JsonModel;


public class ComponentData extends JsonModel {
    public String componentName;
    public long startTime;
    public long endTime;
    public long timeout;
    public String extra;
}
