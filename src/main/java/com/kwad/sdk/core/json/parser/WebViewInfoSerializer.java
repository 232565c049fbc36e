/*
 * Maps the ad web view settings to and from JSON: flags, counts, render mode, a nested meta
 * object, creative id, title and style. Most fields are read with opt defaults and written only
 * when non-default. renderMode, fullScreen, creativeId and adStyle differ: they are read with
 * explicit fallbacks parsed from decoded strings, and they are always written. Both public methods
 * cast the model and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonModelParser;
import com.kwad.sdk.core.webview.handler.model.AdWebViewInfo;
import com.kwad.sdk.core.webview.handler.model.AdWebViewMeta;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * @see AdWebViewInfo
 */
public final class WebViewInfoSerializer implements JsonModelParser {


    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        readWebViewInfo((AdWebViewInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return writeWebViewInfo((AdWebViewInfo) object, json);
    }



    private static void readWebViewInfo(AdWebViewInfo object, JSONObject json) {
        if (json == null) {
            return;
        }
        object.enabled = json.optBoolean(StringDecoder.decode("", ""));
        object.mode = json.optInt(StringDecoder.decode("", ""));
        object.count = json.optInt(StringDecoder.decode("", ""));
        // The fallback comes from parsing a decoded string with new Integer, which throws
        // NumberFormatException if that string is not an integer. The fallback applies only when
        // the key is absent or its value cannot be coerced to an int.
        object.renderMode = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
        // meta is replaced by a fresh instance on every non-null read, which discards its previous
        // contents.
        object.meta = new AdWebViewMeta();
        object.meta.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        object.fullScreen = json.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")));
        object.creativeId = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")));
        object.title = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(object.title)) {
            object.title = "";
        }
        object.sourceType = json.optInt(StringDecoder.decode("", ""));
        object.adStyle = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
        object.showClose = json.optBoolean(StringDecoder.decode("", ""));
        object.showTitle = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeWebViewInfo(AdWebViewInfo object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // false is omitted, and optBoolean turns the absent key back into false.
        if (object.enabled) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.enabled);
        }
        if (object.mode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.mode);
        }
        if (object.count != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.count);
        }
        // Written with no zero check because the read side falls back to a parsed default that
        // need not be 0. Skipping 0 here would let a stored 0 read back as that fallback.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), object.renderMode);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), object.meta);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), object.fullScreen);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), object.creativeId);
        if (object.title != null && !object.title.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.title);
        }
        if (object.sourceType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.sourceType);
        }
        JsonUtils.putValue(json, StringDecoder.decode("", ""), object.adStyle);
        if (object.showClose) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.showClose);
        }
        if (object.showTitle) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.showTitle);
        }
        return json;
    }
}
