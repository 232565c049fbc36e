/*
 * Moves DownloadStatusHandler's WebTextInfo, a single string field, between the model and a
 * JSONObject. parseJson and toJson cast the model and forward to the static helpers, which return
 * early on a null object when reading and create a new object when writing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.DownloadStatusHandler.WebTextInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Parser for com.kwad.components.core.webview.jshandler.DownloadStatusHandler.WebTextInfo
 */
public final class WebTextInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readTextInfo((WebTextInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeTextInfo((WebTextInfo) model, json);
    }

    private static void readTextInfo(WebTextInfo instance, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString never returns null here: a missing key gives "" and a JSON null gives "null",
        // which the next check turns into "".
        instance.text = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(instance.text)) {
            instance.text = "";
        }
    }

    private static JSONObject writeTextInfo(WebTextInfo instance, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Both null and "" leave the key out, so either one reads back as the empty string.
        if (instance.text != null && !instance.text.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.text);
        }
        return json;
    }
}
