/*
 * Bridge handler that parses a JSON parameter string into url, method and params, passes them to a
 * request object, and relays the response or error to the stored callback. The callback lives in a
 * field between the call to a() and the asynchronous result. onDestroy clears that field, so
 * results that arrive later are dropped.
 */
package com.kwad.sdk.core.webview.d;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.webview.c.c;
import com.kwad.sdk.core.webview.request.WebCardGetDataResponse;
import com.kwad.sdk.core.webview.request.b;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class b_2 implements com.kwad.sdk.core.webview.c.a {

    /**
     * Replaced on each call, so only the most recent caller receives results.
     */
    private c aFX;

    @Override
    public final void a(String params, @NonNull c resultCallback) {
        this.aFX = resultCallback;
        a webCardRequestParams = new a();
        try {
            JSONObject paramsJson = new JSONObject(params);
            webCardRequestParams.parseJson(paramsJson);
            a(webCardRequestParams);
        } catch (JSONException e) {
            if (aFX != null) {
                aFX.onError(-1, StringDecoder.decode("", ""));
            }
            com.kwad.sdk.core.e.c.printStackTraceOnly(e);
        }
    }

    private void a(a webCardRequestParams) {
        b webCardRequester = new b();
        webCardRequester.a(webCardRequestParams, new b.a() {
            @Override
            public void a(@NonNull WebCardGetDataResponse webCardResponseData) {
                // The null check drops results that arrive after onDestroy has cleared the
                // callback.
                if (aFX != null) {
                    aFX.a(webCardResponseData);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (aFX != null) {
                    aFX.onError(code, msg);
                }
            }
        });
    }

    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("", "");
    }

    @Override
    public final void onDestroy() {
        aFX = null;
    }

    /**
     * Holds the request fields that parseJson reads from the parameter JSON; nothing in this file
     * assigns them directly.
     */
    @KsJson
    public static final class a extends com.kwad.sdk.core.response.a.a implements com.kwad.sdk.core.b_2 {

        public String url;
        public String method;
        public String params;
    }
}
