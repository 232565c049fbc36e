/*
 * Converts a ReportInfo between its fields and a JSONObject. parseJson casts the model and copies
 * each keyed value in, and toJson casts it and writes back only the fields that differ from their
 * defaults. A missing key reads back as 0 or "", so leaving out defaults on write keeps a
 * write-then-read round trip unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.report.ReportInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialReportInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException if a model of another type is passed in.
        readFields((ReportInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((ReportInfo) jsonModel, json);
    }

    private static void readFields(ReportInfo info, JSONObject json) {
        // A null object leaves every field of info as it was, rather than resetting them.
        if (json == null) {
            return;
        }
        info.status = json.optInt(StringDecoder.decode("", ""));
        info.url = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null", so this maps it to "". A stored string
        // "null" is cleared the same way.
        if (JSONObject.NULL.toString().equals(info.url)) {
            info.url = "";
        }
        info.message = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.message)) {
            info.message = "";
        }
        info.extra = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.extra)) {
            info.extra = "";
        }
        info.detail = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.detail)) {
            info.detail = "";
        }
        info.code = json.optInt(StringDecoder.decode("", ""));
        info.subCode = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(ReportInfo info, JSONObject json) {
        // With null input a fresh object is built and returned; otherwise the caller's object is
        // filled in place and returned.
        if (json == null) {
            json = new JSONObject();
        }
        if (info.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.status);
        }
        // Null and "" are both skipped, matching how readFields reports a missing key as "".
        if (info.url != null && !info.url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.url);
        }
        if (info.message != null && !info.message.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.message);
        }
        if (info.extra != null && !info.extra.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.extra);
        }
        if (info.detail != null && !info.detail.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.detail);
        }
        if (info.code != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.code);
        }
        if (info.subCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.subCode);
        }
        return json;
    }
}
