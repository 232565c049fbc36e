/*
 * Copies the creative id between a CreativeIdModel and a JSONObject. parseJson casts the JsonModel
 * and reads the id into the model; buildJson casts it and writes the id out. Both directions use a
 * key produced by StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.creative.CreativeIdModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CreativeIdParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel creativeIdModel, JSONObject json) {
        readFields((CreativeIdModel) creativeIdModel, json);
    }

    @Override
    public final JSONObject buildJson(JsonModel creativeIdModel, JSONObject json) {
        return writeFields((CreativeIdModel) creativeIdModel, json);
    }

    /**
     * Returns early on a null json, so the model keeps whatever id it already held.
     */
    private static void readFields(CreativeIdModel creativeIdModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric key yields the fallback, which new Long parses from a decoded
        // string; that parse runs on every call, even when the key is present.
        creativeIdModel.creativeId = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
    }

    private static JSONObject writeFields(CreativeIdModel creativeIdModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Unlike a skip-on-default rule, the id is written even when it is zero.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), creativeIdModel.creativeId);
        return json;
    }
}
