// Stand-in for the ad SDK's PlayableExtraDataHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class PlayableExtraDataHandler {

    public static class ExtraData extends JsonModel {
        public String playableExtraData;
    }
}
