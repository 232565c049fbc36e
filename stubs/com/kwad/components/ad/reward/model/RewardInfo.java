// Stand-in for the ad SDK's RewardInfo: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.JsonModel;


public class RewardInfo extends JsonModel {
    public long duration;
    public int count;
}
