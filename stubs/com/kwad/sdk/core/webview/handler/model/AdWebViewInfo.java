// Stand-in for the ad SDK's AdWebViewInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.webview.handler.model;

import com.kwad.sdk.core.JsonModel;


public class AdWebViewInfo extends JsonModel {
    public boolean enabled;
    public int mode;
    public int count;
    public int renderMode;
    public AdWebViewMeta meta;
    public boolean fullScreen;
    public long creativeId;
    public String title;
    public int sourceType;
    public int adStyle;
    public boolean showClose;
    public boolean showTitle;
}
