/*
 * Converts a TachikomaVar's single integer value to and from JSON for JsonParser2. parse and
 * toJson cast the model and delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaVar;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaVarParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readTachikomaVar((TachikomaVar) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeTachikomaVar((TachikomaVar) model, json);
    }

    /**
     * A null JSON returns without changing the value.
     */
    private static void readTachikomaVar(TachikomaVar tachikomaVar, JSONObject json) {
        if (json == null) {
            return;
        }
        tachikomaVar.value = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeTachikomaVar(TachikomaVar tachikomaVar, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A value of 0 is left out. Reading it back gives 0 again because optInt defaults to 0, so
        // the round trip still holds.
        if (tachikomaVar.value != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), tachikomaVar.value);
        }
        return json;
    }
}
