// Stand-in for the ad SDK's SwitchStateHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class SwitchStateHandler {

    public static class WebSwitchInfo extends JsonModel {
        public int value;
    }
}
