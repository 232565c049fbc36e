// Stand-in for the ad SDK's UserTarget: the fields its JSON parsers read and write.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.JsonModel;


public class UserTarget extends JsonModel {
    public String thirdUserId;
    public String thirdTag;
    public int thirdAge;
    public int thirdGender;
    public String thirdInterest;
}
