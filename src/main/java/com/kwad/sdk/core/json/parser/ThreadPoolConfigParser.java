/*
 * Serializes a ThreadPoolConfig's core size, max size and interval for JsonParser2, casting the
 * model and delegating to static helpers. The writer leaves out zeros, and the reader restores
 * them as 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.threads.ThreadPoolConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ThreadPoolConfigParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readThreadPoolConfig((ThreadPoolConfig) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeThreadPoolConfig((ThreadPoolConfig) model, json);
    }

    private static void readThreadPoolConfig(ThreadPoolConfig threadPoolConfig, JSONObject json) {
        if (json == null) {
            return;
        }
        // coreSize and maxSize are read as ints and interval as a long. Each is 0 when its key is
        // absent.
        threadPoolConfig.coreSize = json.optInt(StringDecoder.decode("", ""));
        threadPoolConfig.maxSize = json.optInt(StringDecoder.decode("", ""));
        threadPoolConfig.interval = json.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeThreadPoolConfig(ThreadPoolConfig threadPoolConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero fields are skipped. For example, coreSize 2 with maxSize 0 and interval 0 writes
        // only the coreSize key.
        if (threadPoolConfig.coreSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), threadPoolConfig.coreSize);
        }
        if (threadPoolConfig.maxSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), threadPoolConfig.maxSize);
        }
        if (threadPoolConfig.interval != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), threadPoolConfig.interval);
        }
        return json;
    }
}
