/*
 * Converts a CacheEntry's timestamp and count to and from a JSONObject. The two JsonParser2
 * overrides cast the generic JsonModel and pass it to private static helpers that do the work. The
 * writer leaves out zero fields and the reader turns absent fields into zero, so an omitted zero
 * reads back as zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.local.cache.model.CacheEntry;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CacheEntryJsonParser implements JsonParser2 {

    /**
     * The cast throws ClassCastException if the model passed in is not a CacheEntry.
     */
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((CacheEntry) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((CacheEntry) jsonModel, jsonObject);
    }

    /**
     * A null object leaves the entry unchanged. optLong and optInt return 0 when a key is missing
     * or its value cannot be read as a number.
     */
    private static void readFromJson(CacheEntry cacheEntry, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        cacheEntry.timestamp = jsonObject.optLong(StringDecoder.decode("", ""));
        cacheEntry.count = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Fills the given object, or a new one when it is null, and returns the object it filled.
     */
    private static JSONObject writeToJson(CacheEntry cacheEntry, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long timestamp = cacheEntry.timestamp;
        // Zero values are skipped. For example, timestamp 0 writes no key, and readFromJson turns
        // the missing key back into 0.
        if (timestamp != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), timestamp);
        }
        int count = cacheEntry.count;
        if (count != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), count);
        }
        return jsonObject;
    }
}
