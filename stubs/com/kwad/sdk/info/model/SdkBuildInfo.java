// Stand-in for the ad SDK's SdkBuildInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.info.model;

import com.kwad.sdk.core.JsonModel;


public class SdkBuildInfo extends JsonModel {
    public int buildNumber;
    public String sdkVersion;
    public String buildType;
}
