/*
 * Converts PageState, which holds a single boolean flag, to and from a JSONObject. The key comes
 * from StringDecoder.decode. Parsing reads the flag in place, and writing emits it only when it is
 * true.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.data.PageState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PageJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFields((PageState) model, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((PageState) model, jSONObject);
    }

    private static void parseFields(PageState pageState, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean gives false when the key is absent or the value is not a boolean, so a
        // missing flag reads as disabled.
        pageState.enabled = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(PageState pageState, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // False is never written. Parsing reads the missing key back as false, so the value
        // survives a round trip.
        if (pageState.enabled) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), pageState.enabled);
        }
        return jSONObject;
    }
}
