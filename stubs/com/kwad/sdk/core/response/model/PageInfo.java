// Stand-in for the ad SDK's PageInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;


public class PageInfo extends JsonModel {
    public int pageType;
}
