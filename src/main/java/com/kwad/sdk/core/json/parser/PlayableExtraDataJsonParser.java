/*
 * Converts PlayableExtraDataHandler.ExtraData, which holds one string, to and from a JSONObject.
 * The key comes from StringDecoder.decode. Parsing maps a missing value, a null value or the text
 * "null" to an empty string. Writing skips that empty string.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PlayableExtraDataHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PlayableExtraDataJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFields((PlayableExtraDataHandler.ExtraData) model, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((PlayableExtraDataHandler.ExtraData) model, jSONObject);
    }

    private static void parseFields(PlayableExtraDataHandler.ExtraData extraData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString returns "" for a missing key, so the field is never null after a parse.
        extraData.playableExtraData = jSONObject.optString(StringDecoder.decode("", ""));
        // Any value read as "null", which is what JSONObject.NULL.toString() returns, is replaced
        // with "".
        if (JSONObject.NULL.toString().equals(extraData.playableExtraData)) {
            extraData.playableExtraData = "";
        }
    }

    private static JSONObject writeFields(PlayableExtraDataHandler.ExtraData extraData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null or empty text is omitted. Reading the absent key later yields "", which matches.
        if (extraData.playableExtraData != null && !extraData.playableExtraData.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), extraData.playableExtraData);
        }
        return jSONObject;
    }
}
