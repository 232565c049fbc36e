// Stand-in for the ad SDK's ImageLoaderInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.imageloader;

import com.kwad.sdk.core.JsonModel;


public class ImageLoaderInfo extends JsonModel {
    public int totalCount;
    public int failedCount;
    public int successCount;
    public double duration;
}
