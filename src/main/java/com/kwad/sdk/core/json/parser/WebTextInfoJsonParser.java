/*
 * Converts a WebTextInfo's single text field to and from JSON, through casting entry points that
 * delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebTextHandler.WebTextInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebTextInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((WebTextInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((WebTextInfo) jsonModel, jSONObject);
    }

    private static void readFromJson(WebTextInfo webTextInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webTextInfo.text = jSONObject.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null"; this maps it, and a literal "null", to
        // "", so after reading a non-null object text is never null.
        if (JSONObject.NULL.toString().equals(webTextInfo.text)) {
            webTextInfo.text = "";
        }
    }

    private static JSONObject writeToJson(WebTextInfo webTextInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty text both write nothing, and both read back as "".
        if (webTextInfo.text != null && !webTextInfo.text.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webTextInfo.text);
        }
        return jSONObject;
    }
}
