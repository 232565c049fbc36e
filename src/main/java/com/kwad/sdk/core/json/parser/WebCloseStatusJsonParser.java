/*
 * Reads and writes a WebCloseStatus's interaction-success flag and close type to JSON, through
 * casting entry points and two static helpers. Only true and non-zero values are written, and
 * missing keys read back as false and 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebCloseStatusJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((WebCloseStatus) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((WebCloseStatus) jsonModel, jSONObject);
    }

    private static void readFromJson(WebCloseStatus webCloseStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean also accepts the strings "true" and "false" in any letter case; any other
        // value, or a missing key, gives false.
        webCloseStatus.interactSuccess = jSONObject.optBoolean(StringDecoder.decode("", ""));
        webCloseStatus.closeType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Builds a new JSONObject when passed null; otherwise it adds to the caller's object and
     * returns it.
     */
    private static JSONObject writeToJson(WebCloseStatus webCloseStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (webCloseStatus.interactSuccess) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webCloseStatus.interactSuccess);
        }
        if (webCloseStatus.closeType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webCloseStatus.closeType);
        }
        return jSONObject;
    }
}
