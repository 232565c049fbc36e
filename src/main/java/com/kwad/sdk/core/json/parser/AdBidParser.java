/*
 * Copies an ad bid model to and from a JSON object, field by field, with each key produced by a
 * StringDecoder.decode call. parse casts the model to AdBid and fills it from the object. toJson
 * casts it the same way and writes into the given object, or a new one if that is null. Zero
 * numbers and null or empty strings are left out on write, and missing keys read back as 0 or "",
 * so these values survive a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.adbit.AdBid;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdBidParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        // The cast throws ClassCastException if the model passed in is not an AdBid.
        readFields((AdBid) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdBid) model, json);
    }

    private static void readFields(AdBid adBid, JSONObject json) {
        // A null object leaves every field of the model as it was.
        if (json == null) {
            return;
        }
        adBid.creativeId = json.optLong(StringDecoder.decode("", ""));
        adBid.ecpm = json.optLong(StringDecoder.decode("", ""));
        adBid.bidEcpm = json.optInt(StringDecoder.decode("", ""));
        adBid.winNoticeUrl = json.optString(StringDecoder.decode("", ""));
        // optString returns a JSON null as the text "null", so that text is stored as an empty
        // string; a genuine string value of "null" is turned into "" the same way.
        if (JSONObject.NULL.toString().equals(adBid.winNoticeUrl)) {
            adBid.winNoticeUrl = "";
        }
        adBid.materialId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBid.materialId)) {
            adBid.materialId = "";
        }
    }

    private static JSONObject writeFields(AdBid adBid, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (adBid.creativeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adBid.creativeId);
        }
        if (adBid.ecpm != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adBid.ecpm);
        }
        if (adBid.bidEcpm != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adBid.bidEcpm);
        }
        if (!(adBid.winNoticeUrl == null || adBid.winNoticeUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adBid.winNoticeUrl);
        }
        if (!(adBid.materialId == null || adBid.materialId.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adBid.materialId);
        }
        return json;
    }
}
