/*
 * Reads and writes the data string of a JsReplyDataModel under a key from StringDecoder.decode.
 * parseJson and buildJson cast the generic JsonModel and hand it to readFields or writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.reply.JsReplyDataModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsReplyDataParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel replyDataModel, JSONObject json) {
        readFields((JsReplyDataModel) replyDataModel, json);
    }

    @Override
    public final JSONObject buildJson(JsonModel replyDataModel, JSONObject json) {
        return writeFields((JsReplyDataModel) replyDataModel, json);
    }

    /**
     * With a null json nothing is read and the model stays unchanged.
     */
    private static void readFields(JsReplyDataModel replyDataModel, JSONObject json) {
        if (json == null) {
            return;
        }
        replyDataModel.data = json.optString(StringDecoder.decode("", ""));
        // A JSON null reaches this point as the text "null" from optString and is stored as an
        // empty string instead; a literal "null" string is treated the same way.
        if (JSONObject.NULL.toString().equals(replyDataModel.data)) {
            replyDataModel.data = "";
        }
    }

    /**
     * Uses the given object, or a new one when json is null, and returns the object it filled.
     */
    private static JSONObject writeFields(JsReplyDataModel replyDataModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Empty and null data are omitted, matching the empty string readFields gives for a
        // missing key.
        if (!(replyDataModel.data == null || replyDataModel.data.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), replyDataModel.data);
        }
        return json;
    }
}
