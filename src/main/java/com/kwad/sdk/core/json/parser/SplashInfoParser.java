/*
 * Reads and writes a SplashInfo whose only handled field is a nested AdInteractionInfo. Its
 * content is delegated to that model's own parseJson on read and to JsonUtils.putJsonModel on
 * write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo.AdInteractionInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.SplashInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readFields((SplashInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((SplashInfo) model, json);
    }

    private static void readFields(SplashInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each read with a non-null object replaces interactionInfo with a new object and discards
        // its previous state; a missing key passes null to parseJson.
        info.interactionInfo = new AdInteractionInfo();
        info.interactionInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(SplashInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // There is no emptiness check here, so what gets written for a null or empty
        // interactionInfo is decided by JsonUtils.putJsonModel.
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), info.interactionInfo);
        return json;
    }
}
