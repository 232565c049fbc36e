// Stand-in for the ad SDK's FeedSlideConf: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;


public class FeedSlideConf extends JsonModel {
    public int maxRange;
    public int minRange;
}
