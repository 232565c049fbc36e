/*
 * Moves the intValue of an IntInfo between the model and a JSONObject. It reads with a fallback
 * taken from a decoded string and writes the field every time.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.IntInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaIntInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((IntInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((IntInfo) jsonModel, json);
    }

    private static void readFields(IntInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // The fallback is built by parsing decoded text with Integer's constructor on every call,
        // even when the key is present. Text that is not an integer throws NumberFormatException.
        info.intValue = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(IntInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // The value is written even when it is 0, since a missing key would read back as the
        // fallback, which need not equal the stored value.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), info.intValue);
        return json;
    }
}
