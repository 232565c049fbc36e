// Stand-in for the ad SDK's RewardState: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.bridge.state;

import com.kwad.sdk.core.JsonModel;


public class RewardState extends JsonModel {
    public boolean rewardGranted;
}
