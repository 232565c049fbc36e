// Stand-in for the ad SDK's AdRequestInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.JsonModel;


public class AdRequestInfo extends JsonModel {
    public int adStyle;
    public int taskType;
    public int count;
    public long timestamp;
}
