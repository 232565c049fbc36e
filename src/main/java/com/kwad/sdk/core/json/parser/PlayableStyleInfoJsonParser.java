/*
 * Converts AdInfo.PlayableStyleInfo, which holds one int orientation field, to and from a
 * JSONObject. The key comes from StringDecoder.decode. Parsing fills the model in place, and
 * writing leaves out a zero value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PlayableStyleInfoJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFields((AdInfo.PlayableStyleInfo) model, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AdInfo.PlayableStyleInfo) model, jSONObject);
    }

    private static void parseFields(AdInfo.PlayableStyleInfo playableStyleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt yields 0 when the key is missing or the value is not numeric.
        playableStyleInfo.playableOrientation = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdInfo.PlayableStyleInfo playableStyleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is omitted. A later parse reads the absent key back as 0, so nothing changes on a
        // round trip.
        if (playableStyleInfo.playableOrientation != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), playableStyleInfo.playableOrientation);
        }
        return jSONObject;
    }
}
