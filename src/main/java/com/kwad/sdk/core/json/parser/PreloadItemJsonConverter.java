/*
 * Reads and writes the cache time, expiry time and preload id of a
 * SplashPreloadManager.PreLoadItem as JSON. Zero times and a null or empty id are left out on
 * writing. The read side turns a missing id or a JSON null into the empty string, so each omitted
 * field comes back as the same default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.SplashPreloadManager;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PreloadItemJsonConverter implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel model, JSONObject json) {
        fromJson((SplashPreloadManager.PreLoadItem) model, json);
    }

    @Override
    public final JSONObject writeToJson(JsonModel model, JSONObject json) {
        return toJson((SplashPreloadManager.PreLoadItem) model, json);
    }

    private static void fromJson(SplashPreloadManager.PreLoadItem item, JSONObject json) {
        // A null object leaves the item untouched.
        if (json == null) {
            return;
        }
        item.cacheTime = json.optLong(StringDecoder.decode("", ""));
        item.expiredTime = json.optLong(StringDecoder.decode("", ""));
        item.preloadId = json.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null"
        if (JSONObject.NULL.toString().equals(item.preloadId)) {
            item.preloadId = "";
        }
    }

    private static JSONObject toJson(SplashPreloadManager.PreLoadItem item, JSONObject json) {
        if (json == null) {
            // Without a target object a fresh one is made; otherwise keys are added to the
            // caller's object.
            json = new JSONObject();
        }
        if (item.cacheTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), item.cacheTime);
        }
        if (item.expiredTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), item.expiredTime);
        }
        // Null and empty ids are treated alike and skipped, matching the empty string fromJson
        // produces.
        if (item.preloadId != null && !item.preloadId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), item.preloadId);
        }
        return json;
    }
}
