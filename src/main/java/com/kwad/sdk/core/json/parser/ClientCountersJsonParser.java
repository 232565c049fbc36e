/*
 * Converts a ClientCounters record between its fields and a JSONObject, with parseJson and toJson
 * casting the JsonModel and delegating to readJson and writeJson. Keys come from
 * StringDecoder.decode. Absent keys read as 0 or "", except count, which has its own parsed
 * fallback. Writing skips zero and empty fields but always writes count.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.report.model.ClientCounters;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ClientCountersJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((ClientCounters) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((ClientCounters) model, json);
    }

    private static void readJson(ClientCounters counters, JSONObject json) {
        if (json == null) {
            return;
        }
        counters.counterName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(counters.counterName)) {
            counters.counterName = "";
        }
        counters.firstTime = json.optLong(StringDecoder.decode("", ""));
        counters.lastTime = json.optLong(StringDecoder.decode("", ""));
        // Missing key falls back to a default count parsed from a constant string
        counters.count = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        // As with counterName, a JSON null arrives from optString as the text "null" and is stored
        // as "" instead.
        counters.extra = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(counters.extra)) {
            counters.extra = "";
        }
    }

    private static JSONObject writeJson(ClientCounters counters, JSONObject json) {
        // When the caller passes an object, the fields are added to it and that same instance is
        // returned; only a null argument creates a new one.
        JSONObject output = json != null ? json : new JSONObject();
        if (!(counters.counterName == null || counters.counterName.equals(""))) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), counters.counterName);
        }
        if (counters.firstTime != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), counters.firstTime);
        }
        if (counters.lastTime != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), counters.lastTime);
        }
        // Unlike the other fields, count is written even when 0. An absent key would read back as
        // the parsed fallback instead of the stored value, so writing it keeps a zero count intact
        // across toJson followed by parseJson.
        JsonUtils.putValue(output, StringDecoder.decode("", ""), counters.count);
        if (!(counters.extra == null || counters.extra.equals(""))) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), counters.extra);
        }
        return output;
    }
}
