// Stand-in for the ad SDK's WebStatusHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class WebStatusHandler {

    public static class WebStatusInfo extends JsonModel {
        public int status;
    }
}
