/*
 * Maps the fullScreenEndCardSwitch flag of AdInfo.FullScreenVideoInfo to and from a JSONObject
 * under a key from StringDecoder.decode. parseJson and buildJson only cast the JsonModel and
 * forward it to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FullScreenVideoInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel fullScreenVideoInfo, JSONObject json) {
        readFields((AdInfo.FullScreenVideoInfo) fullScreenVideoInfo, json);
    }

    @Override
    public final JSONObject buildJson(JsonModel fullScreenVideoInfo, JSONObject json) {
        return writeFields((AdInfo.FullScreenVideoInfo) fullScreenVideoInfo, json);
    }

    /**
     * A null json leaves the flag unchanged.
     */
    private static void readFields(AdInfo.FullScreenVideoInfo fullScreenVideoInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean gives false when the key is absent or holds neither a boolean nor a
        // "true"/"false" string.
        fullScreenVideoInfo.fullScreenEndCardSwitch = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdInfo.FullScreenVideoInfo fullScreenVideoInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // False is never written; a missing key reads back as false, so a round trip still keeps
        // the value.
        if (fullScreenVideoInfo.fullScreenEndCardSwitch) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), fullScreenVideoInfo.fullScreenEndCardSwitch);
        }
        return json;
    }
}
