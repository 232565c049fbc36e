// Stand-in for the ad SDK's AdPosConfig: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;


public class AdPosConfig extends JsonModel {
    public long posId;
    public int adStyle;
    public boolean preloadEnabled;
    public long cacheTime;
    public int adCount;
    public int maxRetryCount;
}
