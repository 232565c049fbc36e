// Stand-in for the ad SDK's WebErrorInfo: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.bridge;

import com.kwad.sdk.core.JsonModel;


public class WebErrorInfo extends JsonModel {
    public String errorSource;
    public int errorCode;
    public String errorReason;
    public int errorType;
}
