/*
 * Converts a SpikeInfo's end time, sold stock and original stock to and from JSON. parse fills the
 * three fields from the object and does nothing for a null object. toJson writes each non-zero
 * field into the given object, or a new one, and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdProductInfo.SpikeInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SpikeInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readFields((SpikeInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((SpikeInfo) model, json);
    }

    private static void readFields(SpikeInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // endTime is read as a long and the two stock counts as ints; a missing key gives 0.
        info.endTime = json.optLong(StringDecoder.decode("", ""));
        info.soldStock = json.optInt(StringDecoder.decode("", ""));
        info.originalStock = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(SpikeInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero fields are skipped, which matches the 0 that a read returns for a missing key.
        if (info.endTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.endTime);
        }
        if (info.soldStock != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.soldStock);
        }
        if (info.originalStock != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.originalStock);
        }
        return json;
    }
}
