/*
 * Converts AdInfo.AdPreloadInfo to and from JSON. parseFields reads an id, a type, a tips string
 * and a validity period. writeFields writes them back but leaves out the id and type when they
 * hold their defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdPreloadInfoAdapter implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdInfo.AdPreloadInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdInfo.AdPreloadInfo) jsonModel, jSONObject);
    }

    private static void parseFields(AdInfo.AdPreloadInfo adPreloadInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            adPreloadInfo.preloadId = jSONObject.optString(StringDecoder.decode("", ""));
            // org.json's optString yields the text "null" for a JSON null value, so that text is
            // mapped back to an empty string. A literal "null" string in the input is mapped the
            // same way.
            if (JSONObject.NULL.toString().equals(adPreloadInfo.preloadId)) {
                adPreloadInfo.preloadId = "";
            }
            adPreloadInfo.preloadType = jSONObject.optInt(StringDecoder.decode("", ""));
            // The tips and validity period fall back to decoded defaults instead of "" and 0, so
            // writeFields always writes both.
            adPreloadInfo.preloadTips = jSONObject.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
            adPreloadInfo.validityPeriod = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        }
    }

    private static JSONObject writeFields(AdInfo.AdPreloadInfo adPreloadInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = adPreloadInfo.preloadId;
        // A null or empty id is left out; parseFields turns the absent key back into "" through
        // optString.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adPreloadInfo.preloadId);
        }
        if (adPreloadInfo.preloadType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adPreloadInfo.preloadType);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adPreloadInfo.preloadTips);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adPreloadInfo.validityPeriod);
        return jSONObject;
    }
}
