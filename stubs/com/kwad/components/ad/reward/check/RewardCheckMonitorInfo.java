// Stand-in for the ad SDK's RewardCheckMonitorInfo: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.check;

import com.kwad.sdk.core.JsonModel;


public class RewardCheckMonitorInfo extends JsonModel {
    public int checkType;
    public int requestStatus;
    public int code;
    public long creativeId;
    public long dataLoadInterval;
    public long posId;
    public int enviType;
}
