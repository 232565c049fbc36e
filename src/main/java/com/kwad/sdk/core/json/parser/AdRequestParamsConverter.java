/*
 * Copies two text fields and two int fields of an AdRequestParams between the object and a
 * JSONObject, with each key produced by StringDecoder. parseJson and toJson only cast the model
 * and hand it to the private readFields and writeFields, so passing any other JsonModel type fails
 * with a ClassCastException. writeFields leaves out empty text and zero numbers, and readFields
 * falls back to exactly those defaults, "" and 0, when a key is absent.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.AdRequestParams;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdRequestParamsConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((AdRequestParams) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdRequestParams) jsonModel, json);
    }

    /**
     * A null json leaves every field as it was; otherwise all four fields are overwritten, and a
     * key that is missing gives "" or 0 rather than keeping the old value.
     */
    private static void readFields(AdRequestParams adRequestParams, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString yields the text "null" for JSON null values
        adRequestParams.primaryText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adRequestParams.primaryText)) {
            adRequestParams.primaryText = "";
        }
        adRequestParams.secondaryText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adRequestParams.secondaryText)) {
            adRequestParams.secondaryText = "";
        }
        // optInt gives 0 when the key is absent or its value cannot be read as a number, which is
        // the same zero that writeFields skips.
        adRequestParams.primaryValue = json.optInt(StringDecoder.decode("", ""));
        adRequestParams.secondaryValue = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Fills the given object, or a new one when json is null, and returns it so the caller can
     * nest the result. A null primaryText is treated like an empty one, and a primaryValue of 0
     * adds no key at all.
     */
    private static JSONObject writeFields(AdRequestParams adRequestParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String primaryText = adRequestParams.primaryText;
        if (primaryText != null && !primaryText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adRequestParams.primaryText);
        }
        String secondaryText = adRequestParams.secondaryText;
        if (secondaryText != null && !secondaryText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adRequestParams.secondaryText);
        }
        int primaryValue = adRequestParams.primaryValue;
        if (primaryValue != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), primaryValue);
        }
        int secondaryValue = adRequestParams.secondaryValue;
        if (secondaryValue != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), secondaryValue);
        }
        return json;
    }
}
