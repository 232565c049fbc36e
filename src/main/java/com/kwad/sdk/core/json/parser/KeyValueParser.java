/*
 * Maps an ItemGroupEntry's key string and value int to and from a JSONObject, using keys from
 * StringDecoder.decode. readFields fills both fields from the JSON. writeFields adds only the
 * non-default ones and returns the given or newly created object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.module.group.entry.ItemGroupEntry;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class KeyValueParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel entry, JSONObject json) {
        readFields((ItemGroupEntry) entry, json);
    }

    @Override
    public final JSONObject buildJson(JsonModel entry, JSONObject json) {
        return writeFields((ItemGroupEntry) entry, json);
    }

    /**
     * A null json leaves the entry's key and value untouched.
     */
    private static void readFields(ItemGroupEntry entry, JSONObject json) {
        if (json == null) {
            return;
        }
        entry.key = json.optString(StringDecoder.decode("", ""));
        // A JSON null, which optString returns as "null", becomes an empty key; a literal "null"
        // string does too.
        if (JSONObject.NULL.toString().equals(entry.key)) {
            entry.key = "";
        }
        // Read independently of the key, so an entry can end up with an empty key and a non-zero
        // value.
        entry.value = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(ItemGroupEntry entry, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // An empty or null key is skipped, and so is a zero value below; both read back as their
        // defaults.
        if (!(entry.key == null || entry.key.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), entry.key);
        }
        if (entry.value != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), entry.value);
        }
        return json;
    }
}
