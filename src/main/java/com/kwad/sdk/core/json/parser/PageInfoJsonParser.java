/*
 * Converts a PageInfo to and from JSON through its single int field, pageType, stored under a key
 * from StringDecoder.decode. fromJson and toJson cast the model and delegate to the private static
 * reader and writer.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PageInfoJsonParser implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel jsonmodel, JSONObject jsonobject) {
        readPageInfo((PageInfo) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writePageInfo((PageInfo) jsonmodel, jsonobject);
    }

    private static void readPageInfo(PageInfo pageInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing or non-numeric value reads as 0, and the writer in turn leaves 0 out.
        pageInfo.pageType = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Returns the given object, or a new one when it is null, after at most one put.
     */
    private static JSONObject writePageInfo(PageInfo pageInfo, JSONObject jsonObject) {
        JSONObject jsonObject1 = jsonObject;
        if (jsonObject == null) {
            jsonObject1 = new JSONObject();
        }
        if (pageInfo.pageType != 0) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), pageInfo.pageType);
        }
        return jsonObject1;
    }
}
