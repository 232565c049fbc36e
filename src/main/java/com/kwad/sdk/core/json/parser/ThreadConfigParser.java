/*
 * Maps a ThreadConfig of a name and ten numeric settings to and from JSON for JsonParser2, each
 * under its own decoded key. parse casts the model and fills every field from the JSON. toJson
 * writes only the fields that differ from their defaults. Because the opt getters return 0 or ""
 * for missing keys, anything the writer omits reads back as the same default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.threads.ThreadConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ThreadConfigParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readThreadConfig((ThreadConfig) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeThreadConfig((ThreadConfig) model, json);
    }

    private static void readThreadConfig(ThreadConfig threadConfig, JSONObject json) {
        if (json == null) {
            return;
        }
        threadConfig.threadName = json.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null" and is stored as "".
        if (JSONObject.NULL.toString().equals(threadConfig.threadName)) {
            threadConfig.threadName = "";
        }
        threadConfig.threadCount = json.optInt(StringDecoder.decode("", ""));
        threadConfig.priority = json.optInt(StringDecoder.decode("", ""));
        threadConfig.stackSize = json.optInt(StringDecoder.decode("", ""));
        threadConfig.keepAlive = json.optInt(StringDecoder.decode("", ""));
        // timeout, period, interval and delay go through optLong, and the remaining numbers
        // through optInt. Both return 0 when the key is missing or not numeric.
        threadConfig.timeout = json.optLong(StringDecoder.decode("", ""));
        threadConfig.period = json.optLong(StringDecoder.decode("", ""));
        threadConfig.interval = json.optLong(StringDecoder.decode("", ""));
        threadConfig.queueSize = json.optInt(StringDecoder.decode("", ""));
        threadConfig.delay = json.optLong(StringDecoder.decode("", ""));
        threadConfig.policy = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeThreadConfig(ThreadConfig threadConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each check skips a default value: an empty or null name, or a zero number. A config that
        // is all defaults therefore adds no keys, and a null input produces an empty JSONObject.
        String str = threadConfig.threadName;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), threadConfig.threadName);
        }
        // For example, threadCount 4 with priority 0 writes only threadCount. Parsing that output
        // sets priority back to 0 through optInt's default.
        if (threadConfig.threadCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), threadConfig.threadCount);
        }
        if (threadConfig.priority != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), threadConfig.priority);
        }
        if (threadConfig.stackSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), threadConfig.stackSize);
        }
        if (threadConfig.keepAlive != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), threadConfig.keepAlive);
        }
        if (threadConfig.timeout != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), threadConfig.timeout);
        }
        if (threadConfig.period != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), threadConfig.period);
        }
        if (threadConfig.interval != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), threadConfig.interval);
        }
        if (threadConfig.queueSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), threadConfig.queueSize);
        }
        if (threadConfig.delay != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), threadConfig.delay);
        }
        if (threadConfig.policy != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), threadConfig.policy);
        }
        return json;
    }
}
