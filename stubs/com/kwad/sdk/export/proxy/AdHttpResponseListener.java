// Stand-in for the ad SDK's download listener; onResponseProgress returning true stops the download.
package com.kwad.sdk.export.proxy;

public interface AdHttpResponseListener {
    void onResponseStart();

    boolean onResponseProgress(long readBytes, long contentLength);

    void onResponseEnd();
}
