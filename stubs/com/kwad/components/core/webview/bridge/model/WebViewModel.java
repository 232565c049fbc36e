// Stand-in for the ad SDK's WebViewModel: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.JsonModel;


public class WebViewModel extends JsonModel {
    public String url;
    public String packageName;
}
