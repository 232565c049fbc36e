// Stand-in for the ad SDK's AdRequestParams: the fields its JSON parsers read and write.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.JsonModel;


public class AdRequestParams extends JsonModel {
    public String primaryText;
    public String secondaryText;
    public int primaryValue;
    public int secondaryValue;
}
