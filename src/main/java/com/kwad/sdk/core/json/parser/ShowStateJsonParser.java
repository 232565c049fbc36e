/*
 * Converts a ShowState's shown and closed flags, an int showTime and a long showDuration to and
 * from a JSONObject, through static helpers behind the JsonParser2 methods. Defaults are skipped
 * on write and restored on read: false flags and zero numbers produce no key, and optBoolean,
 * optInt and optLong return false or 0 for a missing key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.ShowState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecryptor;

public final class ShowStateJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((ShowState) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((ShowState) jsonModel, json);
    }

    private static void parseJson(ShowState obj, JSONObject json) {
        if (json == null) {
            return;
        }
        obj.isShow = json.optBoolean(StringDecryptor.decrypt("", ""));
        obj.isClosed = json.optBoolean(StringDecryptor.decrypt("", ""));
        // showTime is read as an int and showDuration as a long, so a showTime value outside the
        // int range is not kept intact by optInt.
        obj.showTime = json.optInt(StringDecryptor.decrypt("", ""));
        obj.showDuration = json.optLong(StringDecryptor.decrypt("", ""));
    }

    private static JSONObject toJson(ShowState obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (obj.isShow) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.isShow);
        }
        if (obj.isClosed) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.isClosed);
        }
        if (obj.showTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.showTime);
        }
        if (obj.showDuration != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.showDuration);
        }
        return json;
    }

}
