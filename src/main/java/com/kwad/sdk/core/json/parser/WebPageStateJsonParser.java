/*
 * Maps a WebPageState's integer state and its visible and loaded flags to and from JSON. The
 * public methods cast the model and call static helpers. The writer emits only non-zero and true
 * values, which the reader restores from defaults of 0 and false.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.bridge.WebPageState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebPageStateJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((WebPageState) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((WebPageState) jsonModel, jSONObject);
    }

    /**
     * A null JSONObject leaves all three fields as they were.
     */
    private static void readFromJson(WebPageState webPageState, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webPageState.state = jSONObject.optInt(StringDecoder.decode("", ""));
        webPageState.pageVisible = jSONObject.optBoolean(StringDecoder.decode("", ""));
        webPageState.pageLoaded = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(WebPageState webPageState, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (webPageState.state != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webPageState.state);
        }
        // False flags are left out; e.g. pageVisible false and pageLoaded true write only the
        // loaded key, and reading that back gives false and true.
        if (webPageState.pageVisible) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webPageState.pageVisible);
        }
        if (webPageState.pageLoaded) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webPageState.pageLoaded);
        }
        return jSONObject;
    }
}
