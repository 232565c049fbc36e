// Stand-in for the ad SDK's network error codes.
package com.kwad.sdk.core.network;

public enum ErrorCode {
    UNKNOWN(-1, "unknown error"),
    SOCKET_TIMEOUT(-2, "socket timeout");

    public final int errorCode;
    public final String msg;

    ErrorCode(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
