// Stand-in for the ad SDK's BlockInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.online.monitor.block;

import com.kwad.sdk.core.JsonModel;


public class BlockInfo extends JsonModel {
    public String threadInfo;
    public String errorMsg;
    public boolean hasStackTrace;
    public boolean isTimeout;
}
