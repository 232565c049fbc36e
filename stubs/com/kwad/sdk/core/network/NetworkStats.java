// Stand-in for the ad SDK's NetworkStats: the fields its JSON parsers read and write.
package com.kwad.sdk.core.network;

import com.kwad.sdk.core.JsonModel;


public class NetworkStats extends JsonModel {
    public long startTime;
    public long endTime;
    public long totalCost;
    public int retryCount;
    public long dnsStart;
    public long dnsCost;
    public long connectStart;
    public long connectCost;
    public long tlsStart;
    public long tlsCost;
    public long requestStart;
    public long requestCost;
    public long waitingCost;
    public long responseStart;
    public long responseCost;
    public long requestSize;
    public long responseSize;
    public int httpCode;
    public String errorMessage;
    public int reusedConnection;
    public int result;
    public long parseCost;
    public String requestUrl;
    public int networkType;
    public int sceneType;
    public int apiType;
    public int cacheHit;
}
