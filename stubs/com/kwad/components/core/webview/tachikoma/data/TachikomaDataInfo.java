// Stand-in for the ad SDK's TachikomaDataInfo: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.data;

import com.kwad.sdk.core.JsonModel;


public class TachikomaDataInfo extends JsonModel {
    public String data;
}
