// Stand-in for the ad SDK's InterstitialStyleInfo: the fields its JSON parsers read and write.
package com.kwad.components.ad.interstitial.cache;

import com.kwad.sdk.core.JsonModel;


public class InterstitialStyleInfo extends JsonModel {
    public long timestamp;
    public int styleId;
    public int styleIndex;
}
