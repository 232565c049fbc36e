/*
 * Maps an AdInfo.AdAggregateInfo to and from a JSONObject. parseJson and toJson cast the generic
 * JsonModel and hand it to the private readJson and writeJson, which take every key from
 * StringDecoder.decode. Reading fills each field with the key's value, or with 0 or "" when the
 * key is missing. Writing emits only fields that differ from those defaults, so an omitted key
 * reads back as the same value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdAggregateInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((AdInfo.AdAggregateInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((AdInfo.AdAggregateInfo) model, json);
    }

    private static void readJson(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt yields 0 when the key is absent or not numeric, so a missing key resets the field
        // instead of keeping its earlier value.
        adAggregateInfo.aggregateAdType = json.optInt(StringDecoder.decode("", ""));
        adAggregateInfo.upperTab = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null"; this check stores "" instead, and it
        // does the same for a literal "null" string.
        if (JSONObject.NULL.toString().equals(adAggregateInfo.upperTab)) {
            adAggregateInfo.upperTab = "";
        }
        adAggregateInfo.hotTagUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adAggregateInfo.hotTagUrl)) {
            adAggregateInfo.hotTagUrl = "";
        }
    }

    private static JSONObject writeJson(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject json) {
        JSONObject output = json != null ? json : new JSONObject();
        if (adAggregateInfo.aggregateAdType != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), adAggregateInfo.aggregateAdType);
        }
        if (!(adAggregateInfo.upperTab == null || adAggregateInfo.upperTab.equals(""))) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), adAggregateInfo.upperTab);
        }
        if (!(adAggregateInfo.hotTagUrl == null || adAggregateInfo.hotTagUrl.equals(""))) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), adAggregateInfo.hotTagUrl);
        }
        return output;
    }
}
