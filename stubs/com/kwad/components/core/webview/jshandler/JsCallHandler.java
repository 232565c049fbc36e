// Stand-in for the ad SDK's JsCallHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class JsCallHandler {

    public static class JsCallParams extends JsonModel {
        public boolean success;
        public String message;
        public int errorCode;
        public com.kwad.sdk.core.webview.data.model.AdWebViewMeta meta;
    }
}
