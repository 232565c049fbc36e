// Stand-in for the ad SDK's AdVideoPreCacheConfig: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;


public class AdVideoPreCacheConfig extends JsonModel {
    public int adVideoPreCacheSize;
    public boolean continueLoadingAll;
}
