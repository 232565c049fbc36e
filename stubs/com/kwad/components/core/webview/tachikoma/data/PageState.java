// Stand-in for the ad SDK's PageState: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.data;

import com.kwad.sdk.core.JsonModel;


public class PageState extends JsonModel {
    public boolean enabled;
}
