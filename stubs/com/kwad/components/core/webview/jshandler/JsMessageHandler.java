// Stand-in for the ad SDK's JsMessageHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class JsMessageHandler {

    public static class JsMessage extends JsonModel {
        public String message;
    }
}
