/*
 * Maps the four int paging fields of a StreamInfo to and from a JSONObject, each under its own
 * key. toJson writes only non-zero fields and parseJson reads each with optInt, so a missing key
 * and a zero value mean the same thing on both sides.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.request.model.StreamRequest.StreamInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RequestStreamInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((StreamInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((StreamInfo) jsonModel, json);
    }

    private static void readFields(StreamInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each field is overwritten and becomes 0 when its key is absent. For example, an object
        // holding only a page size leaves streamType, requestType and pageIndex at 0.
        info.streamType = json.optInt(StringDecoder.decode("", ""));
        info.requestType = json.optInt(StringDecoder.decode("", ""));
        info.pageIndex = json.optInt(StringDecoder.decode("", ""));
        info.pageSize = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(StreamInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero fields are left out one by one, so an all-zero StreamInfo produces no keys.
        if (info.streamType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.streamType);
        }
        if (info.requestType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.requestType);
        }
        if (info.pageIndex != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.pageIndex);
        }
        if (info.pageSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.pageSize);
        }
        return json;
    }
}
