/*
 * Converts the detail-page web card model to and from JSON through the JsonParser2 entry points,
 * which cast the generic model and delegate to static helpers. The reader fills six numeric and
 * two string fields, defaulting to zero or an empty string. The writer adds only fields holding a
 * non-default value, so defaults disappear from the output and come back unchanged on the next
 * read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DetailWebCardInfoJsonParser implements JsonParser2 {

    @Override
    public final void readFromJson(JsonModel jsObj, JSONObject json) {
        // Passing a model of any other class fails here with ClassCastException.
        readWebCardInfo((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) jsObj, json);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsObj, JSONObject json) {
        return writeWebCardInfo((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) jsObj, json);
    }

    private static void readWebCardInfo(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo detailWebCardInfo, JSONObject json) {
        if (json == null) {
            // Returning early keeps the existing field values rather than zeroing them.
            return;
        }
        detailWebCardInfo.style = json.optInt(StringDecoder.decode("", ""));
        detailWebCardInfo.maxTimeOut = json.optLong(StringDecoder.decode("", ""));
        // Both orientation types are read as longs, so a fractional value such as 2.7 is truncated
        // to 2 by optLong.
        detailWebCardInfo.typeLandscape = json.optLong(StringDecoder.decode("", ""));
        detailWebCardInfo.typePortrait = json.optLong(StringDecoder.decode("", ""));

        detailWebCardInfo.cardUrl = json.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null"; it is mapped to an empty
        // string so that later writes skip it.
        if (JSONObject.NULL.toString().equals(detailWebCardInfo.cardUrl)) {
            detailWebCardInfo.cardUrl = "";
        }
        detailWebCardInfo.cardData = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(detailWebCardInfo.cardData)) {
            detailWebCardInfo.cardData = "";
        }

        detailWebCardInfo.cardShowTime = json.optLong(StringDecoder.decode("", ""));
        detailWebCardInfo.cardType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeWebCardInfo(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo detailWebCardInfo, JSONObject json) {
        if (json == null) {
            // A null target is replaced by a new object, which is what gets returned.
            json = new JSONObject();
        }
        if (detailWebCardInfo.style != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.style);
        }
        if (detailWebCardInfo.maxTimeOut != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.maxTimeOut);
        }
        if (detailWebCardInfo.typeLandscape != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.typeLandscape);
        }
        if (detailWebCardInfo.typePortrait != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.typePortrait);
        }
        // Strings are written only when non-null and non-empty, so an empty URL or data string
        // never produces a key.
        if (detailWebCardInfo.cardUrl != null && !detailWebCardInfo.cardUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.cardUrl);
        }
        if (detailWebCardInfo.cardData != null && !detailWebCardInfo.cardData.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.cardData);
        }
        if (detailWebCardInfo.cardShowTime != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.cardShowTime);
        }

        if (detailWebCardInfo.cardType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.cardType);
        }
        return json;
    }
}
