/*
 * Converts a WebStatusInfo's single integer status to and from JSON, casting the model in
 * parseJson and toJson and delegating to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebStatusHandler.WebStatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebStatusInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((WebStatusInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((WebStatusInfo) jsonModel, jSONObject);
    }

    private static void readFromJson(WebStatusInfo webStatusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing or non-numeric status reads as 0, which matches the writer leaving 0 out.
        webStatusInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * When passed null, a new JSONObject is created; otherwise status is added to the caller's
     * object, which is returned.
     */
    private static JSONObject writeToJson(WebStatusInfo webStatusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (webStatusInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webStatusInfo.status);
        }
        return jSONObject;
    }
}
