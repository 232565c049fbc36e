/*
 * Handler that rejects every call by reporting error code -1 with a decoded message to the
 * callback; its key is empty and destroy does nothing.
 */
package com.kwad.sdk.core.webview.c;

import androidx.annotation.NonNull;

import unnamed.StringDecoder;

public final class d implements a {

    @Override
    public final void a(String params, @NonNull c resultCallback) {
        resultCallback.onError(-1, StringDecoder.decode("", ""));
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }

    @Override
    public final void onDestroy() {

    }
}
