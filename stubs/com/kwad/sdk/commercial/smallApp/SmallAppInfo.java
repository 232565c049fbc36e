// Stand-in for the ad SDK's SmallAppInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.smallApp;

import com.kwad.sdk.core.JsonModel;


public class SmallAppInfo extends JsonModel {
    public int status;
    public String url;
    public String appId;
    public String path;
    public String originalId;
    public String name;
    public String icon;
}
