/*
 * Maps a TypeInfo bean's two int fields to and from a JSONObject, with keys from
 * StringDecoder.decode, through the same cast-and-delegate pair used by the other parsers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.TypeHandler.TypeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TypeInfoParser implements JsonParser2 {
    @Override
    public final void readFrom(JsonModel bean, JSONObject json) {
        parseInto((TypeInfo) bean, json);
    }

    @Override
    public final JSONObject writeTo(JsonModel bean, JSONObject json) {
        return buildJson((TypeInfo) bean, json);
    }

    /**
     * A null json keeps the current values. A missing or non-numeric key sets the field to 0.
     */
    private static void parseInto(TypeInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.type = json.optInt(StringDecoder.decode("", ""));
        info.subType = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Either field equal to 0 is left out, so a type of 0 with a subType of 2 writes only the
     * subType key.
     */
    private static JSONObject buildJson(TypeInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (info.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.type);
        }
        if (info.subType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.subType);
        }
        return json;
    }
}
