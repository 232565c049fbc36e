// Stand-in for the ad SDK's JsLoadTypeModel: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.loadtype;

import com.kwad.sdk.core.JsonModel;


public class JsLoadTypeModel extends JsonModel {
    public int loadType;
}
