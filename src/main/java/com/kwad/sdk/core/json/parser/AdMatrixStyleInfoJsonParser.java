/*
 * Converts AdMatrixInfo.StyleInfo, which carries a single title string, between the model and a
 * JSONObject. The public JsonParser2 methods cast the JsonModel and forward to private helpers
 * that read or write the title under a key from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMatrixStyleInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdMatrixInfo.StyleInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.StyleInfo) jsonModel, jSONObject);
    }

    /**
     * Without an object the title keeps its previous value. A missing key or a JSON null ends up
     * as an empty title.
     */
    private static void parseFields(AdMatrixInfo.StyleInfo styleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        styleInfo.title = jSONObject.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for JSON null values
        if (JSONObject.NULL.toString().equals(styleInfo.title)) {
            styleInfo.title = "";
        }
    }

    /**
     * The title key is written only for a non-null, non-empty title, so an empty title produces an
     * object with no added keys.
     */
    private static JSONObject writeFields(AdMatrixInfo.StyleInfo styleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = styleInfo.title;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), styleInfo.title);
        }
        return jSONObject;
    }
}
