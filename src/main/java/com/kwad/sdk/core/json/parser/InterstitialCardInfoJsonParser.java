/*
 * Converts an InterstitialCardInfo, made of two nested models and one boolean, to and from a
 * JSONObject. Reading creates fresh nested instances and lets each one parse its own sub-object.
 * Writing delegates the nested objects to JsonUtils.putJsonModel and always writes the boolean.
 * The overrides cast JsonModel and call the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialCardInfoJsonParser implements JsonParser2 {

    /**
     * The cast requires an InterstitialCardInfo, or it throws ClassCastException.
     */
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((AdMatrixInfo.InterstitialCardInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((AdMatrixInfo.InterstitialCardInfo) jsonModel, jsonObject);
    }

    /**
     * A null object returns at once and leaves the existing nested objects in place.
     */
    private static void readFromJson(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A new instance replaces the old one on every read, even when the JSON has no such key.
        // In that case optJSONObject hands null to parseJson.
        interstitialCardInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        interstitialCardInfo.interactionInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        interstitialCardInfo.cycleAggregateInfo = new AdMatrixInfo.CycleAggregateInfo();
        interstitialCardInfo.cycleAggregateInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        // new Boolean gives true only when the decoded string equals "true" ignoring case.
        // Otherwise the default is false.
        interstitialCardInfo.closeAfterClick = jsonObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
    }

    /**
     * Fills the given object, or a new one for null, and returns it.
     */
    private static JSONObject writeToJson(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        JsonUtils.putJsonModel(jsonObject, StringDecoder.decode("", ""), interstitialCardInfo.interactionInfo);
        JsonUtils.putJsonModel(jsonObject, StringDecoder.decode("", ""), interstitialCardInfo.cycleAggregateInfo);
        // Written even when false. Skipping it would let the reader fall back to its decoded
        // default instead of keeping false.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), interstitialCardInfo.closeAfterClick);
        return jsonObject;
    }
}
