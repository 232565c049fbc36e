// Stand-in for the ad SDK's CrashInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.model;

import com.kwad.sdk.core.JsonModel;


public class CrashInfo extends JsonModel {
    public int crashType;
    public String crashMessage;
    public int sdkType;
    public String crashStack;
    public String crashThread;
    public String version;
    public String osVersion;
    public String deviceModel;
}
