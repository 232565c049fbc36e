// Stand-in for the ad SDK's VideoPlayParam: the fields its JSON parsers read and write.
package com.kwad.components.core.video.report.play;

import com.kwad.sdk.core.JsonModel;


public class VideoPlayParam extends JsonModel {
    public long startTime;
    public long prepareTime;
    public long renderTime;
    public long videoDuration;
    public int playerType;
    public String videoUrl;
    public long llsid;
    public long creativeId;
    public long sceneId;
    public String extraInfo;
}
