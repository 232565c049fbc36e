// Stand-in for the ad SDK's LiveStatusInfo: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.live;

import com.kwad.sdk.core.JsonModel;


public class LiveStatusInfo extends JsonModel {
    public int status;
    public long totalWatchingDuration;
    public int watchingUserCount;
    public String displayWatchingUserCount;
    public long liveDuration;
    public int likeUserCount;
    public String displayLikeUserCount;
}
