/*
 * Moves the int state of a StateInfo between the model and a JSONObject under one key; parseJson
 * and toJson only cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.StateInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaStateInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((StateInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((StateInfo) jsonModel, json);
    }

    private static void readFields(StateInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric entry sets state to 0.
        info.state = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(StateInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A state of 0 is left out, so calling toJson on a StateInfo with state 0 and null input
        // returns an empty new object.
        if (info.state != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.state);
        }
        return json;
    }
}
