// Stand-in for the ad SDK's ConfigEntry: the fields its JSON parsers read and write.
package com.kwad.sdk.model.config;

import com.kwad.sdk.core.JsonModel;


public class ConfigEntry extends JsonModel {
    public String key;
    public String value;
}
