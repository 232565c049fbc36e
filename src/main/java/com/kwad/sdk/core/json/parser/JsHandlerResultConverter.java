/*
 * Converts the two int codes, one long value and one boolean flag of a JsHandlerResult to and from
 * a JSONObject, with keys produced by StringDecoder. parseJson and toJson cast the model and pass
 * it to readFields and writeFields. The defaults match on both sides: zeros and false are not
 * written, and a missing key reads back as 0 or false.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.model.JsHandlerResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsHandlerResultConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((JsHandlerResult) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((JsHandlerResult) jsonModel, json);
    }

    /**
     * With a null json nothing changes; otherwise each field takes the value under its key, or 0
     * or false when the key is absent.
     */
    private static void readFields(JsHandlerResult jsHandlerResult, JSONObject json) {
        if (json == null) {
            return;
        }
        jsHandlerResult.errorCode = json.optInt(StringDecoder.decode("", ""));
        jsHandlerResult.extraCode = json.optInt(StringDecoder.decode("", ""));
        // extraValue is read as a long, so values outside the int range are kept whole.
        jsHandlerResult.extraValue = json.optLong(StringDecoder.decode("", ""));
        jsHandlerResult.extraFlag = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(JsHandlerResult jsHandlerResult, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int errorCode = jsHandlerResult.errorCode;
        if (errorCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), errorCode);
        }
        int extraCode = jsHandlerResult.extraCode;
        if (extraCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), extraCode);
        }
        long extraValue = jsHandlerResult.extraValue;
        // The test is only against 0, so a negative extraValue such as -1 is still written.
        if (extraValue != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), extraValue);
        }
        boolean extraFlag = jsHandlerResult.extraFlag;
        // Only true is written; a false flag leaves its key out, and readFields treats the missing
        // key as false.
        if (extraFlag) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), extraFlag);
        }
        return json;
    }
}
