// Stand-in for the ad SDK's JsPayloadModel: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.payload;

import com.kwad.sdk.core.JsonModel;


public class JsPayloadModel extends JsonModel {
    public String data;
}
