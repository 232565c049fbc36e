// Stand-in for the ad SDK's CommercialStatusInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.status;

import com.kwad.sdk.core.JsonModel;


public class CommercialStatusInfo extends JsonModel {
    public int status;
    public int resultCode;
    public String url;
    public String resultDetail;
    public String extraInfo;
}
