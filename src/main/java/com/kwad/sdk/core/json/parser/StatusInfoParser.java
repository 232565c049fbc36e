/*
 * Maps a CommercialStatusInfo bean to and from a JSONObject: two int fields and three string
 * fields, with keys from StringDecoder.decode. readFrom and writeTo cast the bean and delegate to
 * the static parseInto and buildJson. Defaults are dropped on write in the same way absent keys
 * become defaults on read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.status.CommercialStatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StatusInfoParser implements JsonParser2 {
    @Override
    public final void readFrom(JsonModel bean, JSONObject json) {
        parseInto((CommercialStatusInfo) bean, json);
    }

    @Override
    public final JSONObject writeTo(JsonModel bean, JSONObject json) {
        return buildJson((CommercialStatusInfo) bean, json);
    }

    /**
     * A null json leaves info untouched. Otherwise all five fields are overwritten, with missing
     * keys giving 0 or an empty string and JSON null mapped to an empty string.
     */
    private static void parseInto(CommercialStatusInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.status = json.optInt(StringDecoder.decode("", ""));
        info.resultCode = json.optInt(StringDecoder.decode("", ""));
        info.url = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.url)) {
            info.url = "";
        }
        info.resultDetail = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.resultDetail)) {
            info.resultDetail = "";
        }
        info.extraInfo = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.extraInfo)) {
            info.extraInfo = "";
        }
    }

    /**
     * Mutates and returns the given json, or a new one when null. A status or resultCode of 0 and
     * null or empty strings are omitted, so a zero status never appears in the output.
     */
    private static JSONObject buildJson(CommercialStatusInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (info.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.status);
        }
        if (info.resultCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.resultCode);
        }
        if (!(info.url == null || info.url.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.url);
        }
        if (!(info.resultDetail == null || info.resultDetail.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.resultDetail);
        }
        if (!(info.extraInfo == null || info.extraInfo.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.extraInfo);
        }
        return json;
    }
}
