/*
 * Reads and writes the int and long fields of an AdStatInfo as JSON, with parse and toJson casting
 * the model and delegating to private static helpers that use one key per field.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.stat.AdStatInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdStatInfoParser implements JsonParser2 {

    @Override
    public final void parse(JsonModel jsonModel, JSONObject object) {
        parseFields((AdStatInfo) jsonModel, object);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject object) {
        return writeFields((AdStatInfo) jsonModel, object);
    }

    private static void parseFields(AdStatInfo adStatInfo, JSONObject object) {
        if (object == null) {
            return;
        }
        String key;
        key = StringDecoder.decode("", "");
        // optInt and optLong fall back to 0 for absent or non-numeric entries, so a missing key
        // zeroes the field.
        adStatInfo.intField = object.optInt(key);
        key = StringDecoder.decode("", "");
        adStatInfo.longField = object.optLong(key);
    }

    private static JSONObject writeFields(AdStatInfo adStatInfo, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        String key;
        // Zero values are left out; since parse turns a missing key into 0, a longField of 0
        // writes nothing and still reads back as 0.
        if (adStatInfo.intField != 0) {
            key = StringDecoder.decode("", "");
            JsonUtils.putValue(object, key, adStatInfo.intField);
        }
        if (adStatInfo.longField != 0L) {
            key = StringDecoder.decode("", "");
            JsonUtils.putValue(object, key, adStatInfo.longField);
        }
        return object;
    }
}
