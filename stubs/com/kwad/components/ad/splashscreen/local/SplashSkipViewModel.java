// Stand-in for the ad SDK's SplashSkipViewModel: the fields its JSON parsers read and write.
package com.kwad.components.ad.splashscreen.local;

import com.kwad.sdk.core.JsonModel;


public class SplashSkipViewModel extends JsonModel {
    public int skipSecond;
}
