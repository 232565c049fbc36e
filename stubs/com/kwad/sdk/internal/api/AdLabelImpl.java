// Stand-in for the ad SDK's AdLabelImpl: the fields its JSON parsers read and write.
package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.JsonModel;


public class AdLabelImpl extends JsonModel {
    public int thirdAge;
    public int thirdGender;
    public String thirdInterest;
    public String prevTitle;
    public String postTitle;
    public String historyTitle;
    public String channel;
    public long cpmBidFloor;
}
