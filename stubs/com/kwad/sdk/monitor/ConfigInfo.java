// Stand-in for the ad SDK's ConfigInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.monitor;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class ConfigInfo extends JsonModel {
    public long funcSwitch;
    public List<String> stringValues;
    public List<ConfigInfo.ConfigEntry> configEntries;
    public long byteCount;
    public double sampleRate;
    public List<com.kwad.sdk.monitor.item.MonitorItem> monitorItems;

    public static class ConfigEntry extends JsonModel {
    }
}
