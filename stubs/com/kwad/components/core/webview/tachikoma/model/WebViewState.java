// Stand-in for the ad SDK's WebViewState: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;


public class WebViewState extends JsonModel {
    public boolean enabled;
    public int type;
}
