/*
 * Copies a ConfigInfo to and from a JSONObject field by field: readFromJson and writeToJson cast
 * the model and hand it to the private fromJson and toJson, which use one decoded key per field.
 * Reading rebuilds the three lists every time, so they are non-null afterwards. Writing leaves out
 * numeric fields that are zero, and a missing number reads back as zero, except the sample rate,
 * which optDouble reads as NaN.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.monitor.ConfigInfo;
import com.kwad.sdk.monitor.item.MonitorItem;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ConfigJsonConverter implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel model, JSONObject json) {
        // The model must be a ConfigInfo; any other JsonModel fails this cast with a
        // ClassCastException.
        fromJson((ConfigInfo) model, json);
    }

    @Override
    public final JSONObject writeToJson(JsonModel model, JSONObject json) {
        return toJson((ConfigInfo) model, json);
    }

    private static void fromJson(ConfigInfo configInfo, JSONObject json) {
        // A null object leaves every field of configInfo as it was, lists included.
        if (json == null) {
            return;
        }
        configInfo.funcSwitch = json.optLong(StringDecoder.decode("", ""));
        // The list is replaced with a fresh empty one before filling, so a key absent from the
        // JSON leaves an empty list rather than the old contents.
        configInfo.stringValues = new ArrayList();
        JSONArray array = json.optJSONArray(StringDecoder.decode("", ""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element must be a JSON string; any other type fails the cast.
                configInfo.stringValues.add((String) array.opt(i));
            }
        }
        configInfo.configEntries = new ArrayList();
        JSONArray entryArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (entryArray != null) {
            for (int i = 0; i < entryArray.length(); i++) {
                ConfigInfo.ConfigEntry configEntry = new ConfigInfo.ConfigEntry();
                // One entry is added per array slot, even where optJSONObject finds no object at
                // that index and passes null to parseJson.
                configEntry.parseJson(entryArray.optJSONObject(i));
                configInfo.configEntries.add(configEntry);
            }
        }
        configInfo.byteCount = json.optLong(StringDecoder.decode("", ""));
        configInfo.sampleRate = json.optDouble(StringDecoder.decode("", ""));
        configInfo.monitorItems = new ArrayList();
        JSONArray itemArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                MonitorItem monitorItem = new MonitorItem();
                monitorItem.parseJson(itemArray.optJSONObject(i));
                configInfo.monitorItems.add(monitorItem);
            }
        }
    }

    private static JSONObject toJson(ConfigInfo configInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (configInfo.funcSwitch != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), configInfo.funcSwitch);
        }
        JsonUtils.putValue(json, StringDecoder.decode("", ""), configInfo.stringValues);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), configInfo.configEntries);
        if (configInfo.byteCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), configInfo.byteCount);
        }
        if (configInfo.sampleRate != 0.0d) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), configInfo.sampleRate);
        }
        JsonUtils.putValue(json, StringDecoder.decode("", ""), configInfo.monitorItems);
        return json;
    }
}
