// Stand-in for the ad SDK's FeedErrorInfo: the fields its JSON parsers read and write.
package com.kwad.components.ad.feed.monitor;

import com.kwad.sdk.core.JsonModel;


public class FeedErrorInfo extends JsonModel {
    public long materialType;
    public long width;
    public long feedType;
    public long errorType;
}
