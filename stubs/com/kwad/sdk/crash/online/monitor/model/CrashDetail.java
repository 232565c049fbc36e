// Stand-in for the ad SDK's CrashDetail: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.online.monitor.model;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class CrashDetail extends JsonModel {
    public List<String> crashBlacklist;
    public List<String> downgradeBlacklist;
    public List<String> maxVersionBlacklist;
    public List<String> asyncAnrBlacklist;
    public List<MonitorItem> monitorItems;
    public int reportLimit;
    public int reportInterval;
    public double sampleRate;
    public int monitorSwitch;
}
