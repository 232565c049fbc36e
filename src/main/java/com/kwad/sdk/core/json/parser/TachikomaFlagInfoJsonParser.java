/*
 * Serializes a FlagInfo's boolean flag and int value to and from a JSONObject, handling the two
 * fields independently under separate keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.action.FlagAction.FlagInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaFlagInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((FlagInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((FlagInfo) jsonModel, json);
    }

    private static void readFields(FlagInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing flag reads as false and a missing value as 0, the same defaults that
        // writeFields leaves out.
        info.flag = json.optBoolean(StringDecoder.decode("", ""));
        info.value = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(FlagInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // With flag false and value 5, only the value key is written. With both at their defaults,
        // no keys are added here.
        if (info.flag) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.flag);
        }
        if (info.value != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.value);
        }
        return json;
    }
}
