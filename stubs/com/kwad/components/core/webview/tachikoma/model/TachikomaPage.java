// Stand-in for the ad SDK's TachikomaPage: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;


public class TachikomaPage extends JsonModel {
    public String url;
    public String title;
    public boolean hideTitleBar;
}
