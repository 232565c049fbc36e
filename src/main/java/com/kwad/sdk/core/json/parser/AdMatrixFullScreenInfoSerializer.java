/*
 * Converts the full-screen info model to and from JSON; the model carries only a nested
 * interaction info object under one key. Both interface methods cast the model and delegate to a
 * private static helper, so any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonModelParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * @see AdMatrixInfo.FullScreenInfo
 */
public final class AdMatrixFullScreenInfoSerializer implements JsonModelParser {


    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        readFullScreenInfo((AdMatrixInfo.FullScreenInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return writeFullScreenInfo((AdMatrixInfo.FullScreenInfo) object, json);
    }



    private static void readFullScreenInfo(AdMatrixInfo.FullScreenInfo object, JSONObject json) {
        if (json == null) {
            return;
        }
        // A fresh interaction info replaces the old one on every non-null read, so earlier
        // contents are dropped.
        object.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        object.interactionInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFullScreenInfo(AdMatrixInfo.FullScreenInfo object, JSONObject json) {
        // With a null target a new object is built; otherwise the given object is mutated and
        // returned.
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), object.interactionInfo);
        return json;
    }
}
