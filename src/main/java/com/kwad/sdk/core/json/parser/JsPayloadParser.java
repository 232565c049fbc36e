/*
 * Transfers the data string of a JsPayloadModel between the model and a JSONObject, using a key
 * from StringDecoder.decode. The two JsonParser2 methods cast the JsonModel and call the matching
 * static helper.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.payload.JsPayloadModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsPayloadParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel payloadModel, JSONObject json) {
        readFields((JsPayloadModel) payloadModel, json);
    }

    @Override
    public final JSONObject buildJson(JsonModel payloadModel, JSONObject json) {
        return writeFields((JsPayloadModel) payloadModel, json);
    }

    /**
     * Skips all work on a null json and leaves the model's data as it was.
     */
    private static void readFields(JsPayloadModel payloadModel, JSONObject json) {
        if (json == null) {
            return;
        }
        payloadModel.data = json.optString(StringDecoder.decode("", ""));
        // Converts the "null" text that optString returns for a JSON null, or for a literal "null"
        // string, into an empty string.
        if (JSONObject.NULL.toString().equals(payloadModel.data)) {
            payloadModel.data = "";
        }
    }

    private static JSONObject writeFields(JsPayloadModel payloadModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Writes nothing for null or empty data, so reading the result back yields an empty
        // string.
        if (!(payloadModel.data == null || payloadModel.data.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), payloadModel.data);
        }
        return json;
    }
}
