/*
 * Maps an ActionBarConfig to and from a JSONObject through the JsonParser2 interface. parse casts
 * the generic model and reads two integer fields, and toJson casts it and writes them back. The
 * keys come from StringDecoder.decode. The writer leaves out zero values, and the reader restores
 * them as 0 because optInt defaults to 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.actionbar.widget.model.config.ActionBarConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ActionBarConfigParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readActionBarConfig((ActionBarConfig) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeActionBarConfig((ActionBarConfig) model, json);
    }

    /**
     * A null JSON returns early and leaves the config's fields as they were rather than resetting
     * them to 0.
     */
    private static void readActionBarConfig(ActionBarConfig actionBarConfig, JSONObject json) {
        if (json == null) {
            return;
        }
        actionBarConfig.actionBarType = json.optInt(StringDecoder.decode("", ""));
        actionBarConfig.actionBarStyle = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeActionBarConfig(ActionBarConfig actionBarConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (actionBarConfig.actionBarType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), actionBarConfig.actionBarType);
        }
        if (actionBarConfig.actionBarStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), actionBarConfig.actionBarStyle);
        }
        return json;
    }
}
