/*
 * Wraps another serializable payload with a fixed result code and writes both into one JSONObject,
 * with the payload nested through t.a.
 */
package com.kwad.sdk.core.webview.c;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.utils.t;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class f implements b_2 {

    public final int result;

    public final b_2 aFS;

    public f(b_2 payload) {
        // Every instance carries code 1, whereas e takes any code from its caller.
        result = 1;
        this.aFS = payload;
    }

    @Override
    public final void parseJson(@Nullable JSONObject json) {
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        t.putValue(json, StringDecoder.decode("", ""), result);
        t.a(json, StringDecoder.decode("", ""), aFS);
        return json;
    }
}
