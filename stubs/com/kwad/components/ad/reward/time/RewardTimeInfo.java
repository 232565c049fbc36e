// Stand-in for the ad SDK's RewardTimeInfo: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.time;

import com.kwad.sdk.core.JsonModel;


public class RewardTimeInfo extends JsonModel {
    public long timestamp;
    public int timeType;
}
