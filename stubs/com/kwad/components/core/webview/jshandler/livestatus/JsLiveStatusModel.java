// Stand-in for the ad SDK's JsLiveStatusModel: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.livestatus;

import com.kwad.sdk.core.JsonModel;


public class JsLiveStatusModel extends JsonModel {
    public int showLiveStatus;
    public int showLiveStyle;
}
