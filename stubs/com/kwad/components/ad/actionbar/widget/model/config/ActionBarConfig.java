// Stand-in for the ad SDK's ActionBarConfig: the fields its JSON parsers read and write.
package com.kwad.components.ad.actionbar.widget.model.config;

import com.kwad.sdk.core.JsonModel;


public class ActionBarConfig extends JsonModel {
    public int actionBarType;
    public int actionBarStyle;
}
