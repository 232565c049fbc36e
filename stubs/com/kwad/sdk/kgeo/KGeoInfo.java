// Stand-in for the ad SDK's KGeoInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.kgeo;

import com.kwad.sdk.core.JsonModel;


public class KGeoInfo extends JsonModel {
    public double latitude;
    public double longitude;
    public int range;
    public int rate;
}
