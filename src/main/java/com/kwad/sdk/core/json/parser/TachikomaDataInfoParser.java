/*
 * Moves TachikomaDataInfo's single string field between the model and a JSONObject. parseJson and
 * toJson cast the model and forward to the static helpers, so passing another JsonModel type
 * throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.data.TachikomaDataInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Parser for com.kwad.components.core.webview.tachikoma.data.TachikomaDataInfo
 */
public final class TachikomaDataInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readDataInfo((TachikomaDataInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeDataInfo((TachikomaDataInfo) model, json);
    }

    private static void readDataInfo(TachikomaDataInfo instance, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString gives "" for a missing key and "null" for a JSON null; the check below folds
        // the latter to "", so data is never null after reading a non-null object.
        instance.data = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(instance.data)) {
            instance.data = "";
        }
    }

    private static JSONObject writeDataInfo(TachikomaDataInfo instance, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Skipping null and empty strings means an empty data field yields no key, matching what a
        // read produces for a missing one.
        if (instance.data != null && !instance.data.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.data);
        }
        return json;
    }
}
