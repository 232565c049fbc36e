// Stand-in for the ad SDK's provider of the host app's HTTP proxy; the host gives none, so the SDK's own is used.
package com.kwad.sdk;

import com.kwad.sdk.core.network.proxy.DefaultHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpProxy;

public final class AdProxyProvider {
    public static AdHttpProxy getHttpProxy() {
        return new DefaultHttpProxy();
    }
}
