/*
 * Reads and writes a TachikomaPage's url, title and hideTitleBar through a JSONObject. parseJson
 * and toJson cast the JsonModel and call readJson or writeJson, using keys from
 * StringDecoder.decode. Missing keys read as "" or false, and writing leaves those same defaults
 * out.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaPage;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaPageJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((TachikomaPage) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((TachikomaPage) model, json);
    }

    private static void readJson(TachikomaPage page, JSONObject json) {
        if (json == null) {
            return;
        }
        page.url = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(page.url)) {
            page.url = "";
        }
        page.title = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(page.title)) {
            page.title = "";
        }
        // optBoolean gives false when the key is missing or holds anything other than a boolean or
        // the strings "true" or "false" in any letter case.
        page.hideTitleBar = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeJson(TachikomaPage page, JSONObject json) {
        JSONObject output = json != null ? json : new JSONObject();
        if (!(page.url == null || page.url.equals(""))) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), page.url);
        }
        if (!(page.title == null || page.title.equals(""))) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), page.title);
        }
        // Only true is written, since a missing key already reads back as false.
        if (page.hideTitleBar) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), page.hideTitleBar);
        }
        return output;
    }
}
