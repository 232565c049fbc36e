// Stand-in for the ad SDK's HttpRequestInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.network;

import com.kwad.sdk.core.JsonModel;


public class HttpRequestInfo extends JsonModel {
    public String url;
    public String host;
    public int httpCode;
    public String detail;
    public int detailCode;
}
