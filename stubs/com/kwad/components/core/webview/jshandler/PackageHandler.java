// Stand-in for the ad SDK's PackageHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class PackageHandler {

    public static class PackageNameInfo extends JsonModel {
        public String packageName;
    }
}
