// Stand-in for the ad SDK's CreativeInfoHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class CreativeInfoHandler {

    public static class CreativeInfo extends JsonModel {
        public long creativeId;
        public int adStyle;
    }
}
