/*
 * Serialises the firstCount, secondCount and thirdCount ints of JsStatusCountsModel to and from a
 * JSONObject, each under a key from StringDecoder.decode. readFields assigns all three from their
 * keys. writeFields emits each non-zero counter into the given object or a new JSONObject and
 * returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.textstatus.JsStatusCountsModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsStatusCountsParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel statusCountsModel, JSONObject json) {
        readFields((JsStatusCountsModel) statusCountsModel, json);
    }

    @Override
    public final JSONObject buildJson(JsonModel statusCountsModel, JSONObject json) {
        return writeFields((JsStatusCountsModel) statusCountsModel, json);
    }

    /**
     * A null json returns early and keeps the current counts.
     */
    private static void readFields(JsStatusCountsModel statusCountsModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each count falls back to 0 when its key is missing or not numeric; decimals are
        // truncated.
        statusCountsModel.firstCount = json.optInt(StringDecoder.decode("", ""));
        statusCountsModel.secondCount = json.optInt(StringDecoder.decode("", ""));
        statusCountsModel.thirdCount = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Returns the object it was passed, or a new one if json was null.
     */
    private static JSONObject writeFields(JsStatusCountsModel statusCountsModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each counter is tested on its own. For example, counts 5, 0 and 2 write two keys, and
        // reading them back gives 5, 0 and 2 because the absent key defaults to 0.
        if (statusCountsModel.firstCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), statusCountsModel.firstCount);
        }
        if (statusCountsModel.secondCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), statusCountsModel.secondCount);
        }
        if (statusCountsModel.thirdCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), statusCountsModel.thirdCount);
        }
        return json;
    }
}
