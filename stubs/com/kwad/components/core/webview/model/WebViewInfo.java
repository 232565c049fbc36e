// Stand-in for the ad SDK's WebViewInfo: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.model;

import com.kwad.sdk.core.JsonModel;


public class WebViewInfo extends JsonModel {
    public String pageName;
    public String pageUrl;
    public int pageType;
    public String extraData;
}
