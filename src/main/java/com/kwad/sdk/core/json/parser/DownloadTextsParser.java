/*
 * Converts an AdMatrixInfo.DownloadTexts model to and from a JSONObject, covering its three string
 * fields, adActionDescription, installAppLabel and openAppLabel, under keys from
 * StringDecoder.decode. parseJson and toJson cast the model, which throws ClassCastException for
 * other types, and delegate to static helpers. Parsing stores "" for missing or JSON-null values.
 * Serialising writes only non-empty strings, so "" and null fields both come back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadTextsParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseTexts((AdMatrixInfo.DownloadTexts) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildTextsJson((AdMatrixInfo.DownloadTexts) jsonModel, json);
    }

    /**
     * Each call replaces all three labels, so keys missing from json clear any earlier text to "".
     */
    private static void parseTexts(AdMatrixInfo.DownloadTexts downloadTexts, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString gives "" when the key is missing, and the following check maps a JSON null's
        // "null" text to "". The same two steps repeat for each label.
        downloadTexts.adActionDescription = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadTexts.adActionDescription)) {
            downloadTexts.adActionDescription = "";
        }
        downloadTexts.installAppLabel = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadTexts.installAppLabel)) {
            downloadTexts.installAppLabel = "";
        }
        downloadTexts.openAppLabel = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadTexts.openAppLabel)) {
            downloadTexts.openAppLabel = "";
        }
    }

    /**
     * Adds entries to the given object, or to a new one when it is null, and returns that object.
     * Keys for skipped labels keep any value the caller's object already held.
     */
    private static JSONObject buildTextsJson(AdMatrixInfo.DownloadTexts downloadTexts, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty labels are skipped; parsing restores them as "", so no label is ever null
        // after a round trip.
        if (downloadTexts.adActionDescription != null && !downloadTexts.adActionDescription.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadTexts.adActionDescription);
        }
        if (downloadTexts.installAppLabel != null && !downloadTexts.installAppLabel.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadTexts.installAppLabel);
        }
        if (downloadTexts.openAppLabel != null && !downloadTexts.openAppLabel.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadTexts.openAppLabel);
        }
        return json;
    }
}
