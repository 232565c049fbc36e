/*
 * Converts an AdLogInfo to and from a JSONObject. parse and serialize cast the generic model and
 * hand off to parseFields and writeFields, which read and write four fields under keys produced by
 * StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.adlog.model.AdLogInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdLogInfoAdapter implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdLogInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdLogInfo) jsonModel, jSONObject);
    }

    private static void parseFields(AdLogInfo adLogInfo, JSONObject jSONObject) {
        // A null object leaves every field of adLogInfo unchanged.
        if (jSONObject != null) {
            adLogInfo.reportEnabled = jSONObject.optBoolean(StringDecoder.decode("", ""));
            // When the key is absent, the default comes from a decoded string parsed through the
            // Integer and Long constructors, not from zero.
            adLogInfo.reportType = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
            adLogInfo.timestamp = jSONObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
            adLogInfo.count = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        }
    }

    private static JSONObject writeFields(AdLogInfo adLogInfo, JSONObject jSONObject) {
        // With no target object a new one is created; otherwise keys are added to the caller's
        // object, which is also returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The flag is written only when true. A false value is left out, and parseFields reads it
        // back as false through optBoolean's default.
        if (adLogInfo.reportEnabled) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.reportEnabled);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.reportType);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.timestamp);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.count);
        return jSONObject;
    }
}
