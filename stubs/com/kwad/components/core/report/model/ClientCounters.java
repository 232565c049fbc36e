// Stand-in for the ad SDK's ClientCounters: the fields its JSON parsers read and write.
package com.kwad.components.core.report.model;

import com.kwad.sdk.core.JsonModel;


public class ClientCounters extends JsonModel {
    public String counterName;
    public long firstTime;
    public long lastTime;
    public long count;
    public String extra;
}
