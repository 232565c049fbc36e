/*
 * Maps the url, host and detail strings and the httpCode and detailCode ints of an HttpRequestInfo
 * to and from a JSONObject under StringDecoder-produced keys. The public methods cast the model
 * and delegate to static readFields and writeFields. readFields needs a non-null object to change
 * anything, while writeFields creates one when given null. Writing skips "" and 0, and reading
 * defaults to them, so an httpCode of 0 produces no key and a missing key reads as 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.network.HttpRequestInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class HttpRequestInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((HttpRequestInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((HttpRequestInfo) jsonModel, json);
    }

    /**
     * Each assignment replaces the previous value, so nothing held before is merged with what the
     * JSON supplies.
     */
    private static void readFields(HttpRequestInfo httpRequestInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString yields the text "null" for JSON null values
        httpRequestInfo.url = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(httpRequestInfo.url)) {
            httpRequestInfo.url = "";
        }
        httpRequestInfo.host = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(httpRequestInfo.host)) {
            httpRequestInfo.host = "";
        }
        // optInt yields 0 for httpCode when its key is absent or holds no number.
        httpRequestInfo.httpCode = json.optInt(StringDecoder.decode("", ""));
        httpRequestInfo.detail = json.optString(StringDecoder.decode("", ""));
        // As with url and host, a JSON null detail ends up as the empty string instead of the text
        // "null".
        if (JSONObject.NULL.toString().equals(httpRequestInfo.detail)) {
            httpRequestInfo.detail = "";
        }
        httpRequestInfo.detailCode = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Writes only values that differ from the defaults readFields falls back to: a null or empty
     * string and a zero code produce no key. Returns the same object it filled.
     */
    private static JSONObject writeFields(HttpRequestInfo httpRequestInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String url = httpRequestInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), httpRequestInfo.url);
        }
        String host = httpRequestInfo.host;
        if (host != null && !host.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), httpRequestInfo.host);
        }
        int httpCode = httpRequestInfo.httpCode;
        if (httpCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), httpCode);
        }
        String detail = httpRequestInfo.detail;
        if (detail != null && !detail.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), httpRequestInfo.detail);
        }
        int detailCode = httpRequestInfo.detailCode;
        if (detailCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailCode);
        }
        return json;
    }
}
