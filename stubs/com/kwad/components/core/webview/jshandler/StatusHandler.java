// Stand-in for the ad SDK's StatusHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class StatusHandler {

    public static class StatusResult extends JsonModel {
        public int id;
        public int status;
    }

    public static class StatusInfo extends JsonModel {
        public int status;
    }
}
