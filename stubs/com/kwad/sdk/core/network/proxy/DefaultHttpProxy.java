// Stand-in for the ad SDK's default HTTP proxy: the HttpURLConnection one.
package com.kwad.sdk.core.network.proxy;

public final class DefaultHttpProxy extends UrlConnHttpProxy {
}
