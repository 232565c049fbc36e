/*
 * Serializes a ComponentData record of a name, three long timings and an extra string for
 * JsonParser2. parse and toJson cast the model and delegate to static helpers. Each field is
 * written only when it differs from its default, and the reader's opt defaults restore the omitted
 * ones.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.component.model.ComponentData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ComponentDataParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readComponentData((ComponentData) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeComponentData((ComponentData) model, json);
    }

    private static void readComponentData(ComponentData componentData, JSONObject json) {
        if (json == null) {
            return;
        }
        componentData.componentName = json.optString(StringDecoder.decode("", ""));
        // A JSON null read through optString arrives as the text "null" and is turned into "". The
        // same happens for extra below.
        if (JSONObject.NULL.toString().equals(componentData.componentName)) {
            componentData.componentName = "";
        }
        // startTime, endTime and timeout read as 0 when absent or not numeric. That matches what
        // the writer skips.
        componentData.startTime = json.optLong(StringDecoder.decode("", ""));
        componentData.endTime = json.optLong(StringDecoder.decode("", ""));
        componentData.timeout = json.optLong(StringDecoder.decode("", ""));
        componentData.extra = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(componentData.extra)) {
            componentData.extra = "";
        }
    }

    private static JSONObject writeComponentData(ComponentData componentData, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only a non-null, non-empty name is written. Both null and "" are serialized as absent,
        // and both read back as "".
        String str = componentData.componentName;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), componentData.componentName);
        }
        if (componentData.startTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), componentData.startTime);
        }
        if (componentData.endTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), componentData.endTime);
        }
        if (componentData.timeout != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), componentData.timeout);
        }
        String extra = componentData.extra;
        if (extra != null && !extra.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), componentData.extra);
        }
        return json;
    }
}
