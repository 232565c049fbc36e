// Stand-in for the ad SDK's WebViewResponseData: the fields its JSON parsers read and write.
package com.kwad.sdk.core.webview.resource.model;

import com.kwad.sdk.core.JsonModel;


public class WebViewResponseData extends JsonModel {
    public int status;
    public String contentEncoding;
    public String responseType;
    public String mimeType;
    public WebViewInfo webViewInfo;
}
