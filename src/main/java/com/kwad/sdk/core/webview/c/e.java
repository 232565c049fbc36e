/*
 * Result object pairing an integer code with a message, written to JSON under two decoded keys. It
 * is built only through the constructor and is never read back from JSON.
 */
package com.kwad.sdk.core.webview.c;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.utils.t;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class e implements b_2 {

    private final int result;

    private final String anT;

    public e(int result, String message) {
        this.result = result;
        this.anT = message;
    }

    /**
     * Both fields are final, so there is nothing to fill in; parsing is a no-op.
     */
    @Override
    public final void parseJson(@Nullable JSONObject json) {
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        t.putValue(json, StringDecoder.decode("", ""), result);
        t.putValue(json, StringDecoder.decode("", ""), anT);
        return json;
    }
}
