// Stand-in for the ad SDK's TkViewHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.handler;

import com.kwad.sdk.core.JsonModel;


public class TkViewHandler {

    public static class ViewParams extends JsonModel {
        public int viewType;
    }
}
