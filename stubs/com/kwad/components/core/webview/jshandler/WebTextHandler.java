// Stand-in for the ad SDK's WebTextHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class WebTextHandler {

    public static class WebTextInfo extends JsonModel {
        public String text;
    }
}
