/*
 * Serialises the showLiveStatus and showLiveStyle ints of JsLiveStatusModel to and from a
 * JSONObject, with keys from StringDecoder.decode. parseJson and buildJson cast the JsonModel and
 * delegate to readFields and writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.livestatus.JsLiveStatusModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsLiveStatusParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel liveStatusModel, JSONObject json) {
        readFields((JsLiveStatusModel) liveStatusModel, json);
    }

    @Override
    public final JSONObject buildJson(JsonModel liveStatusModel, JSONObject json) {
        return writeFields((JsLiveStatusModel) liveStatusModel, json);
    }

    /**
     * A null json leaves both fields as they were.
     */
    private static void readFields(JsLiveStatusModel liveStatusModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each field independently becomes 0 when its key is absent or not numeric.
        liveStatusModel.showLiveStatus = json.optInt(StringDecoder.decode("", ""));
        liveStatusModel.showLiveStyle = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(JsLiveStatusModel liveStatusModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero counts as unset and is omitted. For example, status 1 with style 0 writes only the
        // status key, which still reads back as 1 and 0.
        if (liveStatusModel.showLiveStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), liveStatusModel.showLiveStatus);
        }
        if (liveStatusModel.showLiveStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), liveStatusModel.showLiveStyle);
        }
        return json;
    }
}
