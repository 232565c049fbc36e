// Stand-in for the ad SDK's connection settings: its user agent and the common settings of a connection.
package com.kwad.sdk.core.network;

import java.net.HttpURLConnection;

public final class ConnectionHelper {
    public static String getDefaultUserAgent() {
        return System.getProperty("http.agent", "");
    }

    public static void applyCommonSettings(HttpURLConnection connection) {
        connection.setRequestProperty("User-Agent", getDefaultUserAgent());
    }
}
