// Stand-in for the ad SDK's JsHandlerResult: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.model;

import com.kwad.sdk.core.JsonModel;


public class JsHandlerResult extends JsonModel {
    public int errorCode;
    public int extraCode;
    public long extraValue;
    public boolean extraFlag;
}
