/*
 * Converts the url, method and params strings of a WebCardGetDataHandler.RequestData to and from
 * JSON. Reading gives each field the empty string, never null, when its key is missing or holds
 * JSON null. Writing omits null or empty strings, so all those cases come back as the empty string
 * after a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.handler.WebCardGetDataHandler;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebRequestJsonConverter implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel model, JSONObject json) {
        fromJson((WebCardGetDataHandler.RequestData) model, json);
    }

    @Override
    public final JSONObject writeToJson(JsonModel model, JSONObject json) {
        return toJson((WebCardGetDataHandler.RequestData) model, json);
    }

    private static void fromJson(WebCardGetDataHandler.RequestData requestData, JSONObject json) {
        // A null object leaves all three fields as they were.
        if (json == null) {
            return;
        }
        // A JSON null comes back from optString as the text "null"
        requestData.url = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestData.url)) {
            requestData.url = "";
        }
        requestData.method = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestData.method)) {
            requestData.method = "";
        }
        // params is read as plain text; optString turns a non-string value such as a nested object
        // into its string form.
        requestData.params = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestData.params)) {
            requestData.params = "";
        }
    }

    private static JSONObject toJson(WebCardGetDataHandler.RequestData requestData, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each string is written only when it is non-null and non-empty, the same test for all
        // three fields.
        if (requestData.url != null && !requestData.url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), requestData.url);
        }
        if (requestData.method != null && !requestData.method.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), requestData.method);
        }
        if (requestData.params != null && !requestData.params.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), requestData.params);
        }
        return json;
    }
}
