/*
 * Converts TkViewHandler.ViewParams, which holds one int view type, to and from a JSONObject. The
 * key comes from StringDecoder.decode. Parsing updates the model in place, and writing omits a
 * zero type.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.handler.TkViewHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TkViewJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFields((TkViewHandler.ViewParams) model, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((TkViewHandler.ViewParams) model, jSONObject);
    }

    private static void parseFields(TkViewHandler.ViewParams viewParams, JSONObject jSONObject) {
        // A null source leaves viewType as it was instead of resetting it to 0.
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric value.
        viewParams.viewType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(TkViewHandler.ViewParams viewParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is not written, and parsing restores it as 0 from the absent key.
        if (viewParams.viewType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), viewParams.viewType);
        }
        return jSONObject;
    }
}
