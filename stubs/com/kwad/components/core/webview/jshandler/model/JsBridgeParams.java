// Stand-in for the ad SDK's JsBridgeParams: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.model;

import com.kwad.sdk.core.JsonModel;


public class JsBridgeParams extends JsonModel {
    public String action;
    public String data;
    public String extra;
}
