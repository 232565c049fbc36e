/*
 * Reads and writes a LocalSplashInfo's timestamp and count through a JSON object, with keys from
 * StringDecoder.decode. toJson adds the fields to the object passed in, or to a new one when that
 * is null, and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.local.LocalSplashInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LocalSplashInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readFields((LocalSplashInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((LocalSplashInfo) model, json);
    }

    private static void readFields(LocalSplashInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.timestamp = json.optLong(StringDecoder.decode("", ""));
        info.count = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(LocalSplashInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A zero value is omitted; optLong and optInt return 0 for a missing key, so the omitted
        // value reads back unchanged.
        if (info.timestamp != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.timestamp);
        }
        if (info.count != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.count);
        }
        return json;
    }
}
