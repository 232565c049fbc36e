// Stand-in for the ad SDK's WebPageState: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.bridge;

import com.kwad.sdk.core.JsonModel;


public class WebPageState extends JsonModel {
    public int state;
    public boolean pageVisible;
    public boolean pageLoaded;
}
