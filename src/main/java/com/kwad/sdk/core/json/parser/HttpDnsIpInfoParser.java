/*
 * Maps the IP info record nested in HttpDnsInfo to and from a JSONObject through the JsonParser2
 * interface. parseJson and toJson only cast the model and delegate to the private static read and
 * write helpers. Reading copies one string field and one int field. Writing emits each field only
 * when it holds a non-zero or non-empty value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Parser for com.kwad.sdk.core.response.model.HttpDnsInfo.IpInfo
 */
public final class HttpDnsIpInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readIpInfo((HttpDnsInfo.IpInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeIpInfo((HttpDnsInfo.IpInfo) model, json);
    }

    private static void readIpInfo(HttpDnsInfo.IpInfo instance, JSONObject json) {
        if (json == null) {
            return;
        }
        instance.ip = json.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for a JSON null value, so this folds both that and a
        // literal "null" string into the empty string, which the write side then skips.
        if (JSONObject.NULL.toString().equals(instance.ip)) {
            instance.ip = "";
        }
        instance.weight = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeIpInfo(HttpDnsInfo.IpInfo instance, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (instance.ip != null && !instance.ip.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.ip);
        }
        if (instance.weight != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.weight);
        }
        return json;
    }
}
