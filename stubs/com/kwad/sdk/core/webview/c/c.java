// Stand-in for the ad SDK's web bridge callback (obfuscated name c): a handler's answer or its error.
package com.kwad.sdk.core.webview.c;

import com.kwad.sdk.core.b_2;

public interface c {
    void a(b_2 data);

    void onError(int code, String msg);
}
