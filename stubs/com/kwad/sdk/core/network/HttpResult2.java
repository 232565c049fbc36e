// Stand-in for the ad SDK's HTTP result: status or error code, HTTP response code, body and the failure.
package com.kwad.sdk.core.network;

public final class HttpResult2 {
    public int code;
    public int responseCode;
    public String body;
    public Exception exception;
}
