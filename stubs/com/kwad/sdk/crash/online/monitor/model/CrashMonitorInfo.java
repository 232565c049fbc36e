// Stand-in for the ad SDK's CrashMonitorInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.online.monitor.model;

import com.kwad.sdk.core.JsonModel;


public class CrashMonitorInfo extends JsonModel {
    public CrashDetail crashDetail;
}
