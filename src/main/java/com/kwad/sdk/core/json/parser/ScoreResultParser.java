/*
 * Maps a ScoreResult's double score and int status to and from a JSONObject through static helpers
 * that parseJson and toJson call after casting the model, with each key taken from
 * StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.ScoreResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ScoreResultParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseInfo((ScoreResult) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((ScoreResult) jsonModel, jSONObject);
    }

    private static void parseInfo(ScoreResult scoreResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            // A null source leaves both fields unchanged.
            return;
        }
        // optDouble gives NaN, not 0, when the key is absent or not numeric.
        scoreResult.score = jSONObject.optDouble(StringDecoder.decode("", ""));
        scoreResult.status = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(ScoreResult scoreResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only an exact 0.0 is skipped; NaN compares unequal to 0.0, so a score read from a
        // missing key is passed on to putValue.
        if (scoreResult.score != 0.0d) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), scoreResult.score);
        }
        // A status of 0 is omitted, which matches the 0 optInt gives on reading an absent key.
        if (scoreResult.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), scoreResult.status);
        }
        return jSONObject;
    }
}
