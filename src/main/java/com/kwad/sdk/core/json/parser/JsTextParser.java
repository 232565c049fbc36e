/*
 * Carries the text string of a JsTextModel to and from a JSONObject under a key from
 * StringDecoder.decode. parseJson and buildJson only cast the JsonModel and delegate to the static
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.textstatus.JsTextModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsTextParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel textModel, JSONObject json) {
        readFields((JsTextModel) textModel, json);
    }

    @Override
    public final JSONObject buildJson(JsonModel textModel, JSONObject json) {
        return writeFields((JsTextModel) textModel, json);
    }

    /**
     * Returns immediately for a null json, keeping the existing text.
     */
    private static void readFields(JsTextModel textModel, JSONObject json) {
        if (json == null) {
            return;
        }
        textModel.text = json.optString(StringDecoder.decode("", ""));
        // Replaces the "null" that optString produces for a JSON null, or for a literal "null"
        // string, with an empty string.
        if (JSONObject.NULL.toString().equals(textModel.text)) {
            textModel.text = "";
        }
    }

    private static JSONObject writeFields(JsTextModel textModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty text are omitted, so a missing key reads back as an empty string.
        if (!(textModel.text == null || textModel.text.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), textModel.text);
        }
        return json;
    }
}
