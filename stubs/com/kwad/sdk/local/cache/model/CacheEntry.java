// Stand-in for the ad SDK's CacheEntry: the fields its JSON parsers read and write.
package com.kwad.sdk.local.cache.model;

import com.kwad.sdk.core.JsonModel;


public class CacheEntry extends JsonModel {
    public long timestamp;
    public int count;
}
