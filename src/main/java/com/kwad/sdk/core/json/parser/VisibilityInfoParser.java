/*
 * Maps the single int visibility of a VisibilityInfo to and from a JSONObject, with the key from
 * StringDecoder.decode; readFrom and writeTo cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.VisibilityHandler.VisibilityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VisibilityInfoParser implements JsonParser2 {
    @Override
    public final void readFrom(JsonModel bean, JSONObject json) {
        parseInto((VisibilityInfo) bean, json);
    }

    @Override
    public final JSONObject writeTo(JsonModel bean, JSONObject json) {
        return buildJson((VisibilityInfo) bean, json);
    }

    /**
     * A missing or non-numeric key reads as 0, while a null json leaves visibility unchanged.
     */
    private static void parseInto(VisibilityInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.visibility = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * A visibility of 0 writes nothing, so the returned object may equal the json passed in with
     * no key added.
     */
    private static JSONObject buildJson(VisibilityInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (info.visibility != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.visibility);
        }
        return json;
    }
}
