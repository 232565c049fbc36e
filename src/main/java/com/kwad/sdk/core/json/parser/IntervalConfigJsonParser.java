/*
 * Converts an IntervalConfig's first and second interval to and from a JSONObject. The JsonParser2
 * overrides cast the model and call static helpers. The reader applies an explicit default for
 * each key, and the writer always emits both values, so a stored 0 is not swapped for that default
 * on the next read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.config.item.StringNameConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class IntervalConfigJsonParser implements JsonParser2 {

    /**
     * Throws ClassCastException for any model that is not an IntervalConfig.
     */
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((StringNameConfigItem.IntervalConfig) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((StringNameConfigItem.IntervalConfig) jsonModel, jsonObject);
    }

    /**
     * A null object leaves both intervals unchanged.
     */
    private static void readFromJson(StringNameConfigItem.IntervalConfig intervalConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The default comes from new Integer on a decoded string, which is evaluated on each call.
        // An unparsable string would throw NumberFormatException.
        intervalConfig.firstInterval = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        intervalConfig.secondInterval = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeToJson(StringNameConfigItem.IntervalConfig intervalConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Both intervals are written unconditionally, including 0, because the reader's default
        // applies only to an absent key.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), intervalConfig.firstInterval);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), intervalConfig.secondInterval);
        return jsonObject;
    }
}
