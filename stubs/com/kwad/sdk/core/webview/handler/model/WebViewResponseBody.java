// Stand-in for the ad SDK's WebViewResponseBody: the fields its JSON parsers read and write.
package com.kwad.sdk.core.webview.handler.model;

import com.kwad.sdk.core.JsonModel;


public class WebViewResponseBody extends JsonModel {
    public double x;
    public double y;
    public int width;
    public int height;
}
