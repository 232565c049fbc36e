/*
 * Reads and writes the AdInfo.H5Config fields against a JSONObject, each under its own key from
 * StringDecoder.decode. There are three ints, a tag tip string and one boolean. readFields fills
 * them in declaration order. writeFields emits only non-default values into the given object or a
 * new one, so a missing key and a default value read back the same.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class H5ConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel h5Config, JSONObject json) {
        readFields((AdInfo.H5Config) h5Config, json);
    }

    @Override
    public final JSONObject buildJson(JsonModel h5Config, JSONObject json) {
        return writeFields((AdInfo.H5Config) h5Config, json);
    }

    /**
     * A null json returns without touching any field.
     */
    private static void readFields(AdInfo.H5Config h5Config, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt yields 0 for a missing or non-numeric key and truncates decimals, so 2.9 becomes
        // 2; numeric strings are coerced.
        h5Config.apiMisTouch = json.optInt(StringDecoder.decode("", ""));
        h5Config.apiAdTag = json.optInt(StringDecoder.decode("", ""));
        h5Config.apiBreathLamp = json.optInt(StringDecoder.decode("", ""));
        h5Config.tagTip = json.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as the text "null". This turns it, and a literal "null"
        // string, into an empty string.
        if (JSONObject.NULL.toString().equals(h5Config.tagTip)) {
            h5Config.tagTip = "";
        }
        h5Config.aggregateMiddlePageShowPathSwitch = json.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * Fills the object passed in, or a fresh one when json is null, and returns it.
     */
    private static JSONObject writeFields(AdInfo.H5Config h5Config, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (h5Config.apiMisTouch != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), h5Config.apiMisTouch);
        }
        if (h5Config.apiAdTag != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), h5Config.apiAdTag);
        }
        if (h5Config.apiBreathLamp != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), h5Config.apiBreathLamp);
        }
        // Null and empty tips are both skipped, and either reads back as an empty string.
        if (!(h5Config.tagTip == null || h5Config.tagTip.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), h5Config.tagTip);
        }
        if (h5Config.aggregateMiddlePageShowPathSwitch) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), h5Config.aggregateMiddlePageShowPathSwitch);
        }
        return json;
    }
}
