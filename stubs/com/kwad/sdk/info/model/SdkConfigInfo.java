// Stand-in for the ad SDK's SdkConfigInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.info.model;

import com.kwad.sdk.core.JsonModel;


public class SdkConfigInfo extends JsonModel {
    public int configType;
    public String configUrl;
    public String configKey;
    public String configValue;
    public String configName;
    public String configPath;
}
