// Stand-in for the ad SDK's TachikomaInfo: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;


public class TachikomaInfo extends JsonModel {
    public int status;
    public boolean flag;
    public int version;
}
