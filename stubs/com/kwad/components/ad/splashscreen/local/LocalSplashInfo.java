// Stand-in for the ad SDK's LocalSplashInfo: the fields its JSON parsers read and write.
package com.kwad.components.ad.splashscreen.local;

import com.kwad.sdk.core.JsonModel;


public class LocalSplashInfo extends JsonModel {
    public long timestamp;
    public int count;
}
