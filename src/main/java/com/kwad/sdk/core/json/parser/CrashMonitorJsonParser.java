/*
 * Maps a CrashDetail model to and from JSON for JsonParser2: four lists of strings, a list of
 * MonitorItem objects, two integers with defaults, a double with a default, and an integer switch.
 * Every key and every default is obtained through StringDecoder.decode. Unlike the other parsers'
 * fields, the lists and the three defaulted numbers are written back unconditionally, and only the
 * switch is skipped when it is zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.model.CrashDetail;
import com.kwad.sdk.crash.online.monitor.model.MonitorItem;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

// ---CLASSNAME: com.kwad.sdk.core.json.parser.CrashMonitorJsonParser
public final class CrashMonitorJsonParser implements JsonParser2 {

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseMonitorInfo((CrashDetail) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildMonitorInfoJson((CrashDetail) jsonModel, jsonObject);
    }

    /**
     * A null object returns early and leaves the previous lists and numbers in place.
     */
    private static void parseMonitorInfo(CrashDetail monitorInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Each list is replaced with a new ArrayList before reading, so an absent or non-array key
        // gives an empty list instead of null, and earlier contents are dropped.
        monitorInfo.crashBlacklist = new ArrayList<>();
        JSONArray crashBlacklistArray = jsonObject.optJSONArray(
                StringDecoder.decode("", ""));
        if (crashBlacklistArray != null) {
            for (int i = 0; i < crashBlacklistArray.length(); i++) {
                monitorInfo.crashBlacklist.add(((String) crashBlacklistArray.opt(i)));
            }
        }

        monitorInfo.downgradeBlacklist = new ArrayList<>();
        JSONArray downgradeBlacklistArray = jsonObject.optJSONArray(
                StringDecoder.decode("", ""));
        if (downgradeBlacklistArray != null) {
            for (int i = 0; i < downgradeBlacklistArray.length(); i++) {
                monitorInfo.downgradeBlacklist.add((String) (downgradeBlacklistArray.opt(i)));
            }
        }

        monitorInfo.maxVersionBlacklist = new ArrayList<>();
        JSONArray maxVersionBlacklistArray = jsonObject.optJSONArray(
                StringDecoder.decode("", ""));
        if (maxVersionBlacklistArray != null) {
            for (int i = 0; i < maxVersionBlacklistArray.length(); i++) {
                monitorInfo.maxVersionBlacklist.add(((String) maxVersionBlacklistArray.opt(i)));
            }
        }

        monitorInfo.asyncAnrBlacklist = new ArrayList<>();
        JSONArray asyncAnrBlacklistArray = jsonObject.optJSONArray(
                StringDecoder.decode("", ""));
        if (asyncAnrBlacklistArray != null) {
            for (int i = 0; i < asyncAnrBlacklistArray.length(); i++) {
                monitorInfo.asyncAnrBlacklist.add(((String) asyncAnrBlacklistArray.opt(i)));
            }
        }

        monitorInfo.monitorItems = new ArrayList<>();
        JSONArray monitorArray = jsonObject.optJSONArray(
                StringDecoder.decode("", ""));
        if (monitorArray != null) {
            // A MonitorItem is appended at every index, even when optJSONObject returns null
            // because that element is not an object, so the list length matches the array length.
            for (int i = 0; i < monitorArray.length(); i++) {
                MonitorItem item = new MonitorItem();
                // Each item fills itself from its own element through parseJson, so the layout of
                // an item is defined there and not in this parser.
                item.parseJson(monitorArray.optJSONObject(i));
                monitorInfo.monitorItems.add(item);
            }
        }

        // The fallback is a decoded string parsed with new Integer; it is used when the key is
        // absent or its value cannot be read as an int.
        monitorInfo.reportLimit = jsonObject.optInt(
                StringDecoder.decode("", ""),
                (new Integer(StringDecoder.decode("", ""))).intValue());

        monitorInfo.reportInterval = jsonObject.optInt(
                StringDecoder.decode("", ""),
                (new Integer(StringDecoder.decode("", "")).intValue()));

        // optDouble likewise falls back to a decoded default, and a JSON integer such as 1 is
        // accepted and read as 1.0.
        monitorInfo.sampleRate = jsonObject.optDouble(
                StringDecoder.decode("", ""),
                (new Double(StringDecoder.decode("", "")).doubleValue()));

        monitorInfo.monitorSwitch = jsonObject.optInt(
                StringDecoder.decode("", ""));

    }

    private static JSONObject buildMonitorInfoJson(CrashDetail monitorInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The lists are passed to JsonUtils.putValue even when empty, and how a list becomes JSON
        // is left to that helper.
        JsonUtils.putValue(jsonObject,
                StringDecoder.decode("", ""),
                monitorInfo.crashBlacklist);
        JsonUtils.putValue(jsonObject,
                StringDecoder.decode("", ""),
                monitorInfo.downgradeBlacklist);
        JsonUtils.putValue(jsonObject,
                StringDecoder.decode("", ""),
                monitorInfo.maxVersionBlacklist);
        JsonUtils.putValue(jsonObject,
                StringDecoder.decode("", ""),
                monitorInfo.asyncAnrBlacklist);
        JsonUtils.putValue(jsonObject,
                StringDecoder.decode("", ""),
                monitorInfo.monitorItems);
        // These three are written even when zero, because a missing key would read back as the
        // decoded default rather than 0, unless that default is itself zero.
        JsonUtils.putValue(jsonObject,
                StringDecoder.decode("", ""),
                monitorInfo.reportLimit);
        JsonUtils.putValue(jsonObject,
                StringDecoder.decode("", ""),
                monitorInfo.reportInterval);
        JsonUtils.putValue(jsonObject,
                StringDecoder.decode("", ""),
                monitorInfo.sampleRate);
        // monitorSwitch is read with optInt's plain default of 0, so leaving out a zero still
        // reads back as 0.
        if (monitorInfo.monitorSwitch != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    monitorInfo.monitorSwitch);
        }
        return jsonObject;
    }
}
