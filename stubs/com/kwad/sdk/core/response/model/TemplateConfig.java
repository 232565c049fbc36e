// Stand-in for the ad SDK's TemplateConfig: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;


public class TemplateConfig extends JsonModel {
    public String h5Url;
    public String h5Version;
    public String h5Checksum;
}
