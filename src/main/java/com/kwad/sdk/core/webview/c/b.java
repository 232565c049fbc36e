/*
 * Holds three string fields of a web bridge message and converts them to and from a JSONObject.
 * Each field is read with optString and written with t.putValue under its own decoded key.
 */
package com.kwad.sdk.core.webview.c;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.utils.t;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class b implements b_2 {

    public String aFR;
    public String data;
    public String aFQ;

    @Override
    public final void parseJson(@Nullable JSONObject json) {
        // A null object leaves all three fields as they were, so earlier values survive.
        if (json == null) {
            return;
        }
        // optString yields an empty string rather than null when a key is absent.
        aFQ = json.optString(StringDecoder.decode("", ""));
        data = json.optString(StringDecoder.decode("", ""));
        aFR = json.optString(StringDecoder.decode("", ""));
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        t.putValue(json, StringDecoder.decode("", ""), aFQ);
        t.putValue(json, StringDecoder.decode("", ""), data);
        t.putValue(json, StringDecoder.decode("", ""), aFR);
        return json;
    }
}
