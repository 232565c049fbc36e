/*
 * Maps a SmallAppInfo to and from JSON: one int status and six strings. parse runs readFields,
 * which fills each field from the object and leaves the model unchanged when the object is null.
 * toJson runs writeFields, which adds each field that is not at its default to the given object,
 * creating one if it is null. Keys are produced by StringDecoder.decode at each use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.smallApp.SmallAppInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SmallAppInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readFields((SmallAppInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((SmallAppInfo) model, json);
    }

    private static void readFields(SmallAppInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric status reads as 0.
        info.status = json.optInt(StringDecoder.decode("", ""));
        // For a missing key optString yields "", so url holds "" rather than null after a read.
        info.url = json.optString(StringDecoder.decode("", ""));
        // a JSON null comes back as the text "null"; store it as empty
        if (JSONObject.NULL.toString().equals(info.url)) {
            info.url = "";
        }
        info.appId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.appId)) {
            info.appId = "";
        }
        info.path = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.path)) {
            info.path = "";
        }
        info.originalId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.originalId)) {
            info.originalId = "";
        }
        info.name = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.name)) {
            info.name = "";
        }
        info.icon = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.icon)) {
            info.icon = "";
        }
    }

    /**
     * Each field is checked on its own, so a model with every field at its default returns the
     * passed object unchanged, or an empty new one.
     */
    private static JSONObject writeFields(SmallAppInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (info.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.status);
        }
        // A null or "" string is skipped; reading the absent key later gives "", so null becomes
        // "" after a round trip.
        if (!(info.url == null || info.url.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.url);
        }
        if (!(info.appId == null || info.appId.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.appId);
        }
        if (!(info.path == null || info.path.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.path);
        }
        if (!(info.originalId == null || info.originalId.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.originalId);
        }
        if (!(info.name == null || info.name.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.name);
        }
        if (!(info.icon == null || info.icon.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.icon);
        }
        return json;
    }
}
