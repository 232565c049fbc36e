/*
 * Moves the single name string of a NameInfo between the model and a JSONObject. Null, "" and a
 * JSON null are all treated as the same absent value in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.widget.NameWidget.NameInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardNameInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((NameInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((NameInfo) jsonModel, json);
    }

    private static void readFields(NameInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.name = json.optString(StringDecoder.decode("", ""));
        // optString returns the text "null" for a JSON null value, so it is cleared here; a
        // missing key already gives "".
        if (JSONObject.NULL.toString().equals(info.name)) {
            info.name = "";
        }
    }

    private static JSONObject writeFields(NameInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only a non-empty name is written.
        if (info.name != null && !info.name.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.name);
        }
        return json;
    }
}
