/*
 * Copies an action bar model's timeout and card type between a JSON object and the model, through
 * the JsonParser2 read and write entry points, which cast the generic model and delegate to static
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ActionBarInfoNewJsonParser implements JsonParser2 {

    @Override
    public final void readFromJson(JsonModel jsObj, JSONObject json) {
        // The cast throws ClassCastException if handed any other JsonModel type.
        readActionBarInfo((AdMatrixInfo.ActionBarInfoNew) jsObj, json);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsObj, JSONObject json) {
        return writeActionBarInfo((AdMatrixInfo.ActionBarInfoNew) jsObj, json);
    }

    private static void readActionBarInfo(AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject json) {
        if (json == null) {
            return;
        }
        // optLong and optInt yield 0 for an absent or non-numeric key, which matches the zero that
        // the writer leaves out.
        actionBarInfoNew.maxTimeOut = json.optLong(StringDecoder.decode("", ""));
        actionBarInfoNew.cardType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeActionBarInfo(AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is skipped, so reading the output back restores the same zero default.
        if (actionBarInfoNew.maxTimeOut != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), actionBarInfoNew.maxTimeOut);
        }
        if (actionBarInfoNew.cardType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), actionBarInfoNew.cardType);
        }
        return json;
    }
}
