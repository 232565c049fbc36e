// Stand-in for the ad SDK's ActivityInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.contentalliance.coupon.model;

import com.kwad.sdk.core.JsonModel;


public class ActivityInfo extends JsonModel {
    public int actTypeId;
    public int sceneTypeId;
}
