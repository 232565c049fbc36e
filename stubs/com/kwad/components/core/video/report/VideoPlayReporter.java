// Stand-in for the ad SDK's VideoPlayReporter: holds models that its JSON parsers read and write.
package com.kwad.components.core.video.report;

import com.kwad.sdk.core.JsonModel;


public class VideoPlayReporter {

    public static class VideoPlayResult extends JsonModel {
        public int code;
        public String msg;
        public String videoUrl;
        public long llsid;
        public long creativeId;
        public long photoId;
        public String extra;
    }
}
