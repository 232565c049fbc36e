// Stand-in for the ad SDK's EventInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.event;

import com.kwad.sdk.core.JsonModel;


public class EventInfo extends JsonModel {
    public String name;
    public String value;
}
