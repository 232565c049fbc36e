// Stand-in for the ad SDK's CommercialReport: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.JsonModel;


public class CommercialReport extends JsonModel {
    public int status;
    public String url;
    public String packageName;
    public String appName;
}
