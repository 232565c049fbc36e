// Stand-in for the ad SDK's WebViewCommercialMsg: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.JsonModel;


public class WebViewCommercialMsg extends JsonModel {
    public String category;
    public String tag;
    public String primaryKey;
    public org.json.JSONObject msg;
    public org.json.JSONObject extraParam;
    public String eventId;
    public double rate;
    public String suffixRatio;
}
