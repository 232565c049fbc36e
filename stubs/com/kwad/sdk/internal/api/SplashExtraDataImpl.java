// Stand-in for the ad SDK's SplashExtraDataImpl: the fields its JSON parsers read and write.
package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.JsonModel;


public class SplashExtraDataImpl extends JsonModel {
    public boolean disableShake;
    public boolean disableRotate;
    public boolean disableSlide;
}
