// Stand-in for the ad SDK's connection hook (it wraps connections for its network monitor; there is none here).
package com.kwad.sdk.core.network;

import java.net.HttpURLConnection;

public final class ConnectionWrapper {
    public static void wrapHttpURLConnection(HttpURLConnection connection) {
    }
}
