/*
 * Maps a ConfigEntry's key and value strings to and from a JSONObject, using one JSON key each
 * from StringDecoder.decode, via static helpers that parseJson and toJson call after casting the
 * model. An empty string stands for an absent entry in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.model.config.ConfigEntry;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TextPairParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseInfo((ConfigEntry) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((ConfigEntry) jsonModel, jSONObject);
    }

    private static void parseInfo(ConfigEntry configEntry, JSONObject jSONObject) {
        // A null source leaves both strings as they were.
        if (jSONObject == null) {
            return;
        }
        configEntry.key = jSONObject.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as the text "null", so that text, like a stored string of
        // exactly that text, becomes empty here and for the value below.
        if (JSONObject.NULL.toString().equals(configEntry.key)) {
            configEntry.key = "";
        }
        configEntry.value = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(configEntry.value)) {
            configEntry.value = "";
        }
    }

    private static JSONObject buildJson(ConfigEntry configEntry, JSONObject jSONObject) {
        // With no target a new object is built; otherwise the caller's object is filled and
        // returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String key = configEntry.key;
        // A null or empty key or value is not written, and reading the absent key back gives the
        // empty string.
        if (key != null && !key.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), configEntry.key);
        }
        String value = configEntry.value;
        if (value != null && !value.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), configEntry.value);
        }
        return jSONObject;
    }
}
