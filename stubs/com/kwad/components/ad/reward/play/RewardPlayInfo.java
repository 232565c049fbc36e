// Stand-in for the ad SDK's RewardPlayInfo: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.play;

import com.kwad.sdk.core.JsonModel;


public class RewardPlayInfo extends JsonModel {
    public long timestamp;
    public int playType;
}
