// Stand-in for the ad SDK's WebViewParams: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.model;

import com.kwad.sdk.core.JsonModel;


public class WebViewParams extends JsonModel {
    public String url;
    public String title;
    public String params;
}
