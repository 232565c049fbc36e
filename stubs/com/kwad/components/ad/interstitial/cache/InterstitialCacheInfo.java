// Stand-in for the ad SDK's InterstitialCacheInfo: the fields its JSON parsers read and write.
package com.kwad.components.ad.interstitial.cache;

import com.kwad.sdk.core.JsonModel;


public class InterstitialCacheInfo extends JsonModel {
    public long timestamp;
    public int count;
}
