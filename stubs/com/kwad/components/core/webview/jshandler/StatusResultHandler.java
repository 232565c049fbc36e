// Stand-in for the ad SDK's StatusResultHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class StatusResultHandler {

    public static class JsResult extends JsonModel {
        public int status;
        public String errorMsg;
    }
}
