// Stand-in for the ad SDK's CommercialEvent: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.event;

import com.kwad.sdk.core.JsonModel;


public class CommercialEvent extends JsonModel {
    public String firstString;
    public String secondString;
    public String eventType;
    public String eventId;
    public String eventName;
    public String eventExtra;
}
