// Stand-in for the ad SDK's RewardWebViewInfo: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.monitor;

import com.kwad.sdk.core.JsonModel;


public class RewardWebViewInfo extends JsonModel {
    public String event;
    public int status;
    public String url;
    public String source;
    public String sceneId;
    public String pageType;
    public long durationMs;
    public int timeType;
}
