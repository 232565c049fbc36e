// Stand-in for the ad SDK's AdWebViewMeta: the fields its JSON parsers read and write.
package com.kwad.sdk.core.webview.bridge.model;

import com.kwad.sdk.core.JsonModel;


public class AdWebViewMeta extends JsonModel {
    public int errorCode;
    public String errorMsg;
    public WebViewResponseBody responseBody;
}
