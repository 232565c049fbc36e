// Stand-in for the ad SDK's JsReplyDataModel: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.reply;

import com.kwad.sdk.core.JsonModel;


public class JsReplyDataModel extends JsonModel {
    public String data;
}
