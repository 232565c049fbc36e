// Stand-in for the ad SDK's NativeAdExtraDataImpl: the fields its JSON parsers read and write.
package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.JsonModel;


public class NativeAdExtraDataImpl extends JsonModel {
    public boolean enableShake;
    public int showLiveStatus;
    public int showLiveStyle;
}
