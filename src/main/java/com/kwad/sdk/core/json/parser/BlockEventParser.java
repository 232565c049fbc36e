/*
 * Converts a BlockEvent.Info to and from JSON for JsonParser2, casting the generic model before
 * delegating to a static reader or writer. The writer leaves out zero, false and empty fields, and
 * a round trip restores them through the opt defaults. repeatCount is the exception: it is always
 * written, and it is read with a decoded fallback instead of 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BlockEventParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readBlockEvent((BlockEvent.Info) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeBlockEvent((BlockEvent.Info) model, json);
    }

    private static void readBlockEvent(BlockEvent.Info info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.blockTime = json.optLong(StringDecoder.decode("", ""));
        // When the key is missing, repeatCount falls back to a number parsed from a decoded string
        // with Integer.valueOf, so it does not default to 0 like the other numbers.
        info.repeatCount = json.optInt(StringDecoder.decode("", ""), Integer.valueOf(StringDecoder.decode("", "")).intValue());
        info.blocked = json.optBoolean(StringDecoder.decode("", ""));
        info.stackTrace = json.optString(StringDecoder.decode("", ""));
        // optString returns the text "null" for a JSON null, and this check maps that to an empty
        // string. A real "null" string is emptied the same way.
        if (JSONObject.NULL.toString().equals(info.stackTrace)) {
            info.stackTrace = "";
        }
        info.duration = json.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeBlockEvent(BlockEvent.Info info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (info.blockTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.blockTime);
        }
        // This is written even when it is 0. A stored 0 then reads back as 0 instead of being
        // replaced by the fallback used for a missing key.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), info.repeatCount);
        boolean blocked = info.blocked;
        if (blocked) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), blocked);
        }
        String str = info.stackTrace;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.stackTrace);
        }
        if (info.duration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.duration);
        }
        return json;
    }
}
