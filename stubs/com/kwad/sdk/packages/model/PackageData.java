// Stand-in for the ad SDK's PackageData: the fields its JSON parsers read and write.
package com.kwad.sdk.packages.model;

import com.kwad.sdk.core.JsonModel;


public class PackageData extends JsonModel {
    public String packageId;
    public String packageName;
    public String packageMd5;
    public String packageUrl;
    public String version;
    public String packageHash;
    public int loadType;
    public int packageType;
    public boolean forceUpdate;
}
