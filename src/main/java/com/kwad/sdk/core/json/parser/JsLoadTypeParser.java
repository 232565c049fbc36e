/*
 * Moves the loadType int of JsLoadTypeModel into and out of a JSONObject under a key from
 * StringDecoder.decode. parseJson and buildJson only cast the JsonModel and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.loadtype.JsLoadTypeModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsLoadTypeParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel loadTypeModel, JSONObject json) {
        readFields((JsLoadTypeModel) loadTypeModel, json);
    }

    @Override
    public final JSONObject buildJson(JsonModel loadTypeModel, JSONObject json) {
        return writeFields((JsLoadTypeModel) loadTypeModel, json);
    }

    private static void readFields(JsLoadTypeModel loadTypeModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric value becomes 0, and numeric strings are coerced by optInt.
        loadTypeModel.loadType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(JsLoadTypeModel loadTypeModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A loadType of 0 is not written; readFields turns the absent key back into 0, while
        // negative values are still written.
        if (loadTypeModel.loadType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), loadTypeModel.loadType);
        }
        return json;
    }
}
