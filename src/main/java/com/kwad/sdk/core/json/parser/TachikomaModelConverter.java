/*
 * Reads and writes the one boolean flag of a TachikomaInfo under a StringDecoder key, casting the
 * JsonModel and delegating to readFields and writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaModelConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((TachikomaInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((TachikomaInfo) jsonModel, json);
    }

    /**
     * Leaves the flag untouched when json is null; a missing key sets it to false.
     */
    private static void readFields(TachikomaInfo tachikomaInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        tachikomaInfo.flag = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(TachikomaInfo tachikomaInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        boolean flag = tachikomaInfo.flag;
        // False is the default on reading, so only true needs a key, and a false flag returns the
        // object with nothing added.
        if (flag) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), flag);
        }
        return json;
    }
}
