// Stand-in for the ad SDK's InterstitialDelayConfig: the fields its JSON parsers read and write.
package com.kwad.components.ad.interstitial.delay;

import com.kwad.sdk.core.JsonModel;


public class InterstitialDelayConfig extends JsonModel {
    public long delayTime;
    public int delayCount;
}
