// Stand-in for the ad SDK's JsTextModel: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.textstatus;

import com.kwad.sdk.core.JsonModel;


public class JsTextModel extends JsonModel {
    public String text;
}
