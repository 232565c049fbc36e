// Stand-in for the ad SDK's TypeHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class TypeHandler {

    public static class TypeInfo extends JsonModel {
        public int type;
        public int subType;
    }
}
