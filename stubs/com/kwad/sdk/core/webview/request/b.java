// Stand-in for the ad SDK's web card data requester (obfuscated name b); the ad service is not reachable in
// this build, so every request fails.
package com.kwad.sdk.core.webview.request;

public final class b {
    public void a(com.kwad.sdk.core.webview.d.b_2.a params, a callback) {
        callback.onError(-1, "ad service not available");
    }

    public interface a {
        void a(WebCardGetDataResponse response);

        void onError(int code, String msg);
    }
}
