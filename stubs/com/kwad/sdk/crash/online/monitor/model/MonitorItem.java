// Stand-in for the ad SDK's MonitorItem: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.online.monitor.model;

import com.kwad.sdk.core.JsonModel;


public class MonitorItem extends JsonModel {
    public String appId;
    public String type;
    public String url;
    public String message;
    public String stack;
    public String timestamp;
    public String extra;
}
