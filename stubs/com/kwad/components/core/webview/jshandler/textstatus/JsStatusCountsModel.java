// Stand-in for the ad SDK's JsStatusCountsModel: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.textstatus;

import com.kwad.sdk.core.JsonModel;


public class JsStatusCountsModel extends JsonModel {
    public int firstCount;
    public int secondCount;
    public int thirdCount;
}
