/*
 * Reads and writes a StringListHolder whose list is stored as one JSON array under a decoded key,
 * using the JsonParser2 cast-and-delegate pattern.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.config.model.StringListHolder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StringListParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readStringList((StringListHolder) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeStringList((StringListHolder) model, json);
    }

    private static void readStringList(StringListHolder stringListHolder, JSONObject json) {
        if (json == null) {
            return;
        }
        // The list is replaced with a new empty one before reading, so a missing array yields an
        // empty list instead of keeping the earlier contents. A null JSON returns above and keeps
        // the old list.
        stringListHolder.list = new ArrayList<>();
        JSONArray array = json.optJSONArray(StringDecoder.decode("", ""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                stringListHolder.list.add((String) array.opt(i));
            }
        }
    }

    private static JSONObject writeStringList(StringListHolder stringListHolder, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putValue(json, StringDecoder.decode("", ""), stringListHolder.list);
        return json;
    }
}
