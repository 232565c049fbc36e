/*
 * Maps the two string values of a ConfigItem to and from a JSONObject, using the same parse/toJson
 * handoff to private static helpers. Both directions treat null and empty as "no value": reading
 * turns an absent key or a JSON null into "", and writing omits such values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.config.item.ConfigPairItem.ConfigItem;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ConfigItemParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        fromJson((ConfigItem) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((ConfigItem) jsonModel, json);
    }

    private static void fromJson(ConfigItem configItem, JSONObject json) {
        if (json == null) {
            return;
        }
        configItem.primaryValue = json.optString(StringDecoder.decode("", ""));
        // optString returns the text "null" for a JSON null, so this comparison maps that case to
        // "". A literal string "null" in the data is also turned into "".
        if (JSONObject.NULL.toString().equals(configItem.primaryValue)) {
            configItem.primaryValue = "";
        }
        configItem.secondaryValue = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(configItem.secondaryValue)) {
            configItem.secondaryValue = "";
        }
    }

    /**
     * When json is null a new object is built. Otherwise the caller's object is filled in and
     * returned.
     */
    private static JSONObject toJson(ConfigItem configItem, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String primaryValue = configItem.primaryValue;
        if (primaryValue != null && !primaryValue.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), configItem.primaryValue);
        }
        String secondaryValue = configItem.secondaryValue;
        if (secondaryValue != null && !secondaryValue.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), configItem.secondaryValue);
        }
        return json;
    }
}
