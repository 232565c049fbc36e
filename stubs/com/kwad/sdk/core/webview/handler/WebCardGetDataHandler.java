// Stand-in for the ad SDK's WebCardGetDataHandler: holds models that its JSON parsers read and write.
package com.kwad.sdk.core.webview.handler;

import com.kwad.sdk.core.JsonModel;


public class WebCardGetDataHandler {

    public static class RequestData extends JsonModel {
        public String url;
        public String method;
        public String params;
    }
}
