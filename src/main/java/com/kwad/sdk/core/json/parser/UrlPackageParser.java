/*
 * Converts a URLPackage's integer page and string identity to and from JSON for JsonParser2. The
 * writer leaves out default values, and the reader's opt defaults and null-text check bring them
 * back as 0 and "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class UrlPackageParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readUrlPackage((URLPackage) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeUrlPackage((URLPackage) model, json);
    }

    private static void readUrlPackage(URLPackage urlPackage, JSONObject json) {
        if (json == null) {
            return;
        }
        urlPackage.page = json.optInt(StringDecoder.decode("", ""));
        urlPackage.identity = json.optString(StringDecoder.decode("", ""));
        // optString yields "null" for a JSON null, and this maps it to "". A genuine "null"
        // identity is emptied too.
        if (JSONObject.NULL.toString().equals(urlPackage.identity)) {
            urlPackage.identity = "";
        }
    }

    private static JSONObject writeUrlPackage(URLPackage urlPackage, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (urlPackage.page != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), urlPackage.page);
        }
        // A null or empty identity is not written, and it reads back as "" either way.
        String str = urlPackage.identity;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), urlPackage.identity);
        }
        return json;
    }
}
