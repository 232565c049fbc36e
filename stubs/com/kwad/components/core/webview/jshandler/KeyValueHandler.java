// Stand-in for the ad SDK's KeyValueHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class KeyValueHandler {

    public static class KeyValue extends JsonModel {
        public String key;
        public String value;
    }
}
