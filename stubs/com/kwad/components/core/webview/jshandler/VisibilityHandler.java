// Stand-in for the ad SDK's VisibilityHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class VisibilityHandler {

    public static class VisibilityInfo extends JsonModel {
        public int visibility;
    }
}
