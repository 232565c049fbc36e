/*
 * Carries the single data string of a JsDataHolder to and from a JSONObject under a key from
 * StringDecoder.decode. parseJson and buildJson cast the JsonModel and forward it to the static
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.jsdata.JsDataHolder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsDataParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsDataHolder, JSONObject json) {
        readFields((JsDataHolder) jsDataHolder, json);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsDataHolder, JSONObject json) {
        return writeFields((JsDataHolder) jsDataHolder, json);
    }

    /**
     * Returns without changing the holder when json is null.
     */
    private static void readFields(JsDataHolder jsDataHolder, JSONObject json) {
        if (json == null) {
            return;
        }
        jsDataHolder.data = json.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as "null" and is normalised to an empty string
        // here; a genuine "null" string is normalised too.
        if (JSONObject.NULL.toString().equals(jsDataHolder.data)) {
            jsDataHolder.data = "";
        }
    }

    private static JSONObject writeFields(JsDataHolder jsDataHolder, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty data are left out, which matches what readFields produces for a missing
        // key.
        if (!(jsDataHolder.data == null || jsDataHolder.data.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), jsDataHolder.data);
        }
        return json;
    }
}
