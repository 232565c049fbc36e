// Stand-in for the ad SDK's JsDataHolder: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.jsdata;

import com.kwad.sdk.core.JsonModel;


public class JsDataHolder extends JsonModel {
    public String data;
}
