// Stand-in for the ad SDK's AdTrackLog: the fields its JSON parsers read and write.
package com.kwad.sdk.core.track;

import com.kwad.sdk.core.JsonModel;


public class AdTrackLog extends JsonModel {
    public int preLandingPageSwitch;
    public int preLandingPageShowType;
    public int adLiveSwitch;
    public int adTkLiveSwitch;
    public int adLiveComponentReady;
    public int serverCheckSwitch;
    public int rewardAdvanceSwitch;
    public int rewardSkipShowTime;
    public int isPlugin;
    public int rewardDetailStatusBarHeight;
    public int rewardDetailCallPositionY;
    public int screenOrientation;
    public String templateId;
    public String sceneId;
    public String apiSdkVersion;
}
