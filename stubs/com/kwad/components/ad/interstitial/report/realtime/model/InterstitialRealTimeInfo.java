// Stand-in for the ad SDK's InterstitialRealTimeInfo: the fields its JSON parsers read and write.
package com.kwad.components.ad.interstitial.report.realtime.model;

import com.kwad.sdk.core.JsonModel;


public class InterstitialRealTimeInfo extends JsonModel {
    public long renderType;
    public long monitorIndex;
    public String materialUrl;
}
