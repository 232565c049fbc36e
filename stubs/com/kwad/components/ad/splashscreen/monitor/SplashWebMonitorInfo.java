// Stand-in for the ad SDK's SplashWebMonitorInfo: the fields its JSON parsers read and write.
package com.kwad.components.ad.splashscreen.monitor;

import com.kwad.sdk.core.JsonModel;


public class SplashWebMonitorInfo extends JsonModel {
    public String event;
    public int status;
    public String url;
    public String sceneId;
    public long durationMs;
    public int timeType;
}
