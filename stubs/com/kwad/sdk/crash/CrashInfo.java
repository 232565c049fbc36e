// Stand-in for the ad SDK's CrashInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.crash;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class CrashInfo extends JsonModel {
    public List<String> logs;
    public List<String> errors;
    public List<String> extras;
    public double ratio;
}
