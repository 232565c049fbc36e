/*
 * Converts CreativeInfoHandler.CreativeInfo to and from a JSONObject for JsonParser2, reading and
 * writing one long and one int. Both read with defaults parsed from decoded strings, so the writer
 * always emits them rather than skipping zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.CreativeInfoHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CreativeInfoJsonParser implements JsonParser2 {

    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        readFromJson((CreativeInfoHandler.CreativeInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((CreativeInfoHandler.CreativeInfo) jsonModel, json);
    }

    private static void readFromJson(CreativeInfoHandler.CreativeInfo creativeInfo, JSONObject json) {
        // A null source leaves both fields unchanged.
        if (json == null) {
            return;
        }
        // Each fallback is parsed from a decoded string on every call and is used only when its
        // key is missing or not numeric.
        creativeInfo.creativeId = json.optLong(StringDecoder.decode("", ""), Long.parseLong(StringDecoder.decode("", "")));
        creativeInfo.adStyle = json.optInt(StringDecoder.decode("", ""), Integer.parseInt(StringDecoder.decode("", "")));
    }

    private static JSONObject writeToJson(CreativeInfoHandler.CreativeInfo creativeInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Writing unconditionally keeps round trips exact: a skipped 0 would read back as the
        // parsed fallback rather than 0.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), creativeInfo.creativeId);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), creativeInfo.adStyle);
        return json;
    }
}
