// Stand-in for the ad SDK's ShowState: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;


public class ShowState extends JsonModel {
    public boolean isShow;
    public boolean isClosed;
    public int showTime;
    public long showDuration;
}
