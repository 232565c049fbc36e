// Stand-in for the ad SDK's HttpURLConnection proxy: downloads through HttpHelper.
package com.kwad.sdk.core.network.proxy;

import com.kwad.sdk.core.network.http.HttpHelper;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;

import java.io.IOException;
import java.io.OutputStream;

public class UrlConnHttpProxy implements AdHttpProxy {
    @Override
    public boolean downloadUrlToStream(String url, OutputStream out, long limit, AdHttpResponseListener listener) throws IOException {
        return HttpHelper.downloadUrlToStream(url, out, limit, listener);
    }
}
