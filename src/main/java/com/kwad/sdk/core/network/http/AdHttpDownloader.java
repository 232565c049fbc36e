/*
 * Downloads a URL into an output stream through an AdHttpProxy that is picked on the first call:
 * AdProxyProvider's proxy when the config service enables the HTTP proxy, otherwise a new
 * DefaultHttpProxy. The proxy kept in the static field is reused by every later call. Any
 * exception from the download is caught, logged, and reported to the caller as a false return with
 * its message in DownloadResult.msg.
 */
package com.kwad.sdk.core.network.http;

import android.util.Log;

import com.kwad.framework.base.FrameworkConfig;
import com.kwad.sdk.AdProxyProvider;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.proxy.DefaultHttpProxy;
import com.kwad.sdk.core.network.proxy.UrlConnHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ConfigService;

import java.io.OutputStream;

import unnamed.StringDecoder;

public final class AdHttpDownloader {
    /**
     * Null until the first download; once set, later changes to the config flag no longer change
     * which proxy is used.
     */
    private static AdHttpProxy httpProxy;

    /**
     * Returns false when no ConfigService is registered, so the default proxy is used in that
     * case.
     */
    private static boolean isProxyEnabled() {
        ConfigService configService = ServiceProvider.get(ConfigService.class);
        return configService != null && configService.isHttpProxyEnabled();
    }

    public static boolean downloadWithProxy(String str, OutputStream outputStream, final DownloadResult downloadResult, long j, final AdHttpResponseListener adHttpResponseListener) {
        boolean isProxyEnabled = isProxyEnabled();
        AdHttpProxy adHttpProxy = httpProxy;
        // The proxy is chosen once, on first use, and then cached
        if (adHttpProxy == null) {
            Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + isProxyEnabled);
            adHttpProxy = isProxyEnabled ? AdProxyProvider.getHttpProxy() : new DefaultHttpProxy();
            httpProxy = adHttpProxy;
        }
        if (FrameworkConfig.DEBUG) {
            if (adHttpProxy instanceof UrlConnHttpProxy) {
                Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        }
        try {
            Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + j + StringDecoder.decode("", "") + str);
            adHttpProxy.downloadUrlToStream(str, outputStream, j, adHttpResponseListener);
            return true;
        } catch (Exception e) {
            Logger.d(StringDecoder.decode("", ""), Log.getStackTraceString(e));
            // downloadResult is only touched on failure, but then it must not be null or the catch
            // block itself throws.
            downloadResult.msg = e.getMessage();
            return false;
        }
    }

    /**
     * Mutable holder that lets the static method return both a success flag and an error message.
     */
    public static final class DownloadResult {
        public String msg;
    }
}
