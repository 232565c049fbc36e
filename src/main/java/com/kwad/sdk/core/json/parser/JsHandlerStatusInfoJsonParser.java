/*
 * Reads and writes the single int status of a StatusInfo through one JSONObject key; parseJson and
 * toJson only cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.StatusHandler.StatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsHandlerStatusInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((StatusInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((StatusInfo) jsonModel, json);
    }

    private static void readFields(StatusInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt yields 0 when the key is missing or its value cannot be read as a number, so
        // status becomes 0 in those cases.
        info.status = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(StatusInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A status of 0 is left out, which reads back as 0 anyway.
        if (info.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.status);
        }
        return json;
    }
}
