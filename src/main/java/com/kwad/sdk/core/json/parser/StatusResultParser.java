/*
 * Maps a StatusResult's int id and int status to and from a JSONObject; parseJson and toJson cast
 * the model and delegate to static helpers, each field using one key from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.StatusHandler.StatusResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StatusResultParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseInfo((StatusResult) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((StatusResult) jsonModel, jSONObject);
    }

    private static void parseInfo(StatusResult statusResult, JSONObject jSONObject) {
        // A null source leaves both fields unchanged.
        if (jSONObject == null) {
            return;
        }
        // Absent or non-numeric values read as 0 through optInt.
        statusResult.id = jSONObject.optInt(StringDecoder.decode("", ""));
        statusResult.status = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(StatusResult statusResult, JSONObject jSONObject) {
        // Keys go into the caller's object, or into a new one when none is given.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero values are omitted, so reading the written object back still gives 0 for each.
        if (statusResult.id != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), statusResult.id);
        }
        if (statusResult.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), statusResult.status);
        }
        return jSONObject;
    }
}
