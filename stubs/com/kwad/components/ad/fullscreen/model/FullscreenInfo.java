// Stand-in for the ad SDK's FullscreenInfo: the fields its JSON parsers read and write.
package com.kwad.components.ad.fullscreen.model;

import com.kwad.sdk.core.JsonModel;


public class FullscreenInfo extends JsonModel {
    public long showDelay;
    public int showType;
}
