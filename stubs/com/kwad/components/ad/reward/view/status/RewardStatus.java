// Stand-in for the ad SDK's RewardStatus: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.view.status;

import com.kwad.sdk.core.JsonModel;


public class RewardStatus extends JsonModel {
    public int status;
}
