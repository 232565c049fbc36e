/*
 * Converts AdBaseInfo.AdDetailInfo between the model and JSON: a name string, an enabled flag and
 * a list of AdBaseInfo.ClassFieldInfo entries. parseJson and toJson cast the JsonModel and call
 * private helpers. Nested entries parse themselves from their own array element, while writing
 * passes the list to JsonUtils.putValue as it is.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.base.BaseResponseModel;
import com.kwad.sdk.module.info.AdBaseInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ItemInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdBaseInfo.AdDetailInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdBaseInfo.AdDetailInfo) jsonModel, jSONObject);
    }

    private static void parseFields(AdBaseInfo.AdDetailInfo adDetailInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adDetailInfo.name = jSONObject.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for JSON null values
        if (JSONObject.NULL.toString().equals(adDetailInfo.name)) {
            adDetailInfo.name = "";
        }
        // optBoolean gives false for a missing key. This matches the writer, which leaves the key
        // out when enabled is false.
        adDetailInfo.enabled = jSONObject.optBoolean(StringDecoder.decode("", ""));
        BaseResponseModel classFieldInfo;
        // A new list replaces any previous one before reading. A missing array therefore yields an
        // empty list, and parsing again does not pile up entries.
        adDetailInfo.classFieldInfoList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                classFieldInfo = new AdBaseInfo.ClassFieldInfo();
                // Non-object elements arrive as null from optJSONObject but still produce an
                // entry, which keeps the list size equal to the array length.
                classFieldInfo.parseJson(optJSONArray.optJSONObject(i));
                ((List) adDetailInfo.classFieldInfoList).add(classFieldInfo);
            }
        }
    }

    private static JSONObject writeFields(AdBaseInfo.AdDetailInfo adDetailInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = adDetailInfo.name;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adDetailInfo.name);
        }
        if (adDetailInfo.enabled) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adDetailInfo.enabled);
        }
        // The list goes out without a null or empty check, unlike the name and flag above.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adDetailInfo.classFieldInfoList);
        return jSONObject;
    }
}
