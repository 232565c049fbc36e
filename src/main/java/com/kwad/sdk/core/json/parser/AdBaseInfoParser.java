/*
 * Reads an AdBaseInfo from a JSONObject and writes one back; parseJson and toJson only cast the
 * model and hand it to two private static helpers. Each field maps to one key obtained from
 * StringDecoder.decode. Reading turns missing text into an empty string and a missing flag into
 * false, while writing skips empty text and a false flag, so reading the written object back
 * restores the same defaults. Two nested objects, a detail record and a further AdBaseInfo, are
 * handed to their own parseJson when reading and to JsonUtils.putModel when writing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.model.ad.AdBaseInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdBaseInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Passing any model that is not an AdBaseInfo throws ClassCastException here, and the same
        // holds in toJson.
        parseInfo((AdBaseInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((AdBaseInfo) jsonModel, jSONObject);
    }

    private static void parseInfo(AdBaseInfo adBaseInfo, JSONObject jSONObject) {
        // A null source leaves the model untouched, including its nested objects.
        if (jSONObject == null) {
            return;
        }
        adBaseInfo.title = jSONObject.optString(StringDecoder.decode("", ""));
        // optString gives the text "null" for a JSON null value, so that text is turned into an
        // empty string here and for the other text fields, as is a stored string whose text is
        // exactly null.
        if (JSONObject.NULL.toString().equals(adBaseInfo.title)) {
            adBaseInfo.title = "";
        }
        adBaseInfo.subtitle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.subtitle)) {
            adBaseInfo.subtitle = "";
        }
        adBaseInfo.enabled = jSONObject.optBoolean(StringDecoder.decode("", ""));
        adBaseInfo.description = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.description)) {
            adBaseInfo.description = "";
        }
        // Both nested objects are replaced with fresh instances on every parse; optJSONObject
        // gives null when the key is absent or holds no object, and that null is passed on to the
        // nested parseJson.
        adBaseInfo.detailInfo = new AdBaseInfo.AdDetailInfo();
        adBaseInfo.detailInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        adBaseInfo.baseInfo = new AdBaseInfo();
        adBaseInfo.baseInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject buildJson(AdBaseInfo adBaseInfo, JSONObject jSONObject) {
        // With no target a new object is built; otherwise the keys are added to the caller's
        // object, which is then returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String title = adBaseInfo.title;
        // Null or empty text is not written; reading the absent key back gives the empty string
        // again.
        if (title != null && !title.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adBaseInfo.title);
        }
        String subtitle = adBaseInfo.subtitle;
        if (subtitle != null && !subtitle.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adBaseInfo.subtitle);
        }
        // A false flag is left out, since reading an absent key with optBoolean gives false again.
        if (adBaseInfo.enabled) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adBaseInfo.enabled);
        }
        String description = adBaseInfo.description;
        if (description != null && !description.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adBaseInfo.description);
        }
        // The nested models go to putModel with no emptiness check in this method.
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), adBaseInfo.detailInfo);
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), adBaseInfo.baseInfo);
        return jSONObject;
    }
}
