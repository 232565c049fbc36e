// Stand-in for the ad SDK's PageStyleInfo: the fields its JSON parsers read and write.
package com.kwad.components.core.page.model;

import com.kwad.sdk.core.JsonModel;


public class PageStyleInfo extends JsonModel {
    public int adStyle;
    public int pageType;
}
