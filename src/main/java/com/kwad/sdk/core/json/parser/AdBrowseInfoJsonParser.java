/*
 * Converts an AdStyleInfo.AdBrowseInfo to and from a JSONObject. parseJson and toJson cast the
 * generic JsonModel and pass it to private static helpers. Reading fills two ints and one string
 * from keys produced by StringDecoder.decode. Writing puts back only fields that differ from their
 * defaults, so reading an object and writing it again adds no keys for absent values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdBrowseInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdStyleInfo.AdBrowseInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdStyleInfo.AdBrowseInfo) jsonModel, jSONObject);
    }

    /**
     * A null object leaves every field untouched rather than resetting it. optInt gives 0 for a
     * missing or non-numeric key, and optString gives an empty string for a missing one.
     */
    private static void parseFields(AdStyleInfo.AdBrowseInfo adBrowseInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adBrowseInfo.enableAdBrowse = jSONObject.optInt(StringDecoder.decode("", ""));
        adBrowseInfo.adBrowseDuration = jSONObject.optInt(StringDecoder.decode("", ""));
        adBrowseInfo.rewardDescription = jSONObject.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for JSON null values
        if (JSONObject.NULL.toString().equals(adBrowseInfo.rewardDescription)) {
            adBrowseInfo.rewardDescription = "";
        }
    }

    /**
     * Writes into the caller's object when one is passed, so keys already there stay and matching
     * ones are overwritten. Zero ints and empty or null strings are skipped: enableAdBrowse 0 with
     * adBrowseDuration 5 adds only the duration key.
     */
    private static JSONObject writeFields(AdStyleInfo.AdBrowseInfo adBrowseInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (adBrowseInfo.enableAdBrowse != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adBrowseInfo.enableAdBrowse);
        }
        if (adBrowseInfo.adBrowseDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adBrowseInfo.adBrowseDuration);
        }
        String str = adBrowseInfo.rewardDescription;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adBrowseInfo.rewardDescription);
        }
        return jSONObject;
    }
}
