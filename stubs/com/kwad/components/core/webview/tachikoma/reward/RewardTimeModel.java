// Stand-in for the ad SDK's RewardTimeModel: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.reward;

import com.kwad.sdk.core.JsonModel;


public class RewardTimeModel extends JsonModel {
    public int rewardTime;
}
