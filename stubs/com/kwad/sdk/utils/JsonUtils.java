// Stand-in for the ad SDK's JSON helpers that its parsers call.
package com.kwad.sdk.utils;

import com.kwad.sdk.core.b_2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /** Puts a value; a model is put as its JSON, a list as an array of its items so converted. */
    public static void putValue(JSONObject json, String key, Object value) {
        try {
            json.put(key, toJsonValue(value));
        } catch (JSONException ignored) {
            // NaN or infinite numbers are left out
        }
    }

    /** Puts a model's JSON; a null model is left out. */
    public static void putJsonModel(JSONObject json, String key, b_2 model) {
        if (model != null) {
            putValue(json, key, model.toJson());
        }
    }

    public static void putModel(JSONObject json, String key, b_2 model) {
        putJsonModel(json, key, model);
    }

    private static Object toJsonValue(Object value) {
        if (value instanceof b_2) {
            return ((b_2) value).toJson();
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        return value;
    }
}
