// Stand-in for the ad SDK's AdBid: the fields its JSON parsers read and write.
package com.kwad.components.ad.adbit;

import com.kwad.sdk.core.JsonModel;


public class AdBid extends JsonModel {
    public long creativeId;
    public long ecpm;
    public int bidEcpm;
    public String winNoticeUrl;
    public String materialId;
}
