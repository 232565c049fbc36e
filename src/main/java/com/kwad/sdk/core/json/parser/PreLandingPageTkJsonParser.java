/*
 * Converts AdMatrixInfo.PreLandingPageTKInfo, which holds one int show type, to and from a
 * JSONObject. The key and the fallback come from StringDecoder.decode. Unlike most fields, this
 * one has a parsed fallback and is always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PreLandingPageTkJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFields((AdMatrixInfo.PreLandingPageTKInfo) model, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.PreLandingPageTKInfo) model, jSONObject);
    }

    private static void parseFields(AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The fallback text is parsed on every call, even when the key exists, and throws
        // NumberFormatException if it is not an integer.
        preLandingPageTKInfo.preLandingPageShowType = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Written even when zero. If it were omitted, parsing would substitute the fallback
        // instead of the stored value.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), preLandingPageTKInfo.preLandingPageShowType);
        return jSONObject;
    }
}
