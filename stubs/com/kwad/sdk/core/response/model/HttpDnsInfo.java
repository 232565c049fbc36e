// Stand-in for the ad SDK's HttpDnsInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class HttpDnsInfo extends JsonModel {
    public List<HttpDnsInfo.IpInfo> recommendList;
    public List<HttpDnsInfo.IpInfo> backUpList;
    public List<HttpDnsInfo.IpInfo> otherList;

    public static class IpInfo extends JsonModel {
        public String ip;
        public int weight;
    }
}
