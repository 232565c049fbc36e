// Stand-in for the ad SDK's JsBridgeHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class JsBridgeHandler {

    public static class JsBridgeInfo extends JsonModel {
        public int status;
    }
}
