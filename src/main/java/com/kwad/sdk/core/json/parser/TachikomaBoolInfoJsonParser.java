/*
 * Moves the boolValue flag of a BoolInfo between the model and a JSONObject; parseJson and toJson
 * cast the model and delegate to readFields and writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.BoolInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaBoolInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((BoolInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((BoolInfo) jsonModel, json);
    }

    private static void readFields(BoolInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean gives false for a missing key or for a value it cannot read as a boolean.
        info.boolValue = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(BoolInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only true is written. False is left out because reading a missing key already yields
        // false.
        if (info.boolValue) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.boolValue);
        }
        return json;
    }
}
