// Stand-in for the ad SDK's WebViewTkInfo: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;


public class WebViewTkInfo extends JsonModel {
    public int errorCode;
    public boolean isSuccess;
}
