// Stand-in for the ad SDK's web bridge handler interface (obfuscated name a): handles one call from a web page.
package com.kwad.sdk.core.webview.c;

public interface a {
    void a(String params, c callback);

    String getKey();

    void onDestroy();
}
