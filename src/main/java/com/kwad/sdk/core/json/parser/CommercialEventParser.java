/*
 * Moves two string fields of a CommercialEvent between a JSONObject and the model; parse and
 * toJson cast and delegate to private helpers, and both sides treat the empty string as meaning no
 * value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.event.CommercialEvent;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject object) {
        com.kwad.sdk.core.json.parser.CommercialEventParser.parseFields((CommercialEvent) jsonModel, object);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject object) {
        return com.kwad.sdk.core.json.parser.CommercialEventParser.writeFields((CommercialEvent) jsonModel, object);
    }

    private static void parseFields(CommercialEvent commercialEvent, JSONObject object) {
        if (object == null) {
            return;
        }
        String key;
        key = StringDecoder.decode("", "");
        // optString yields "" for a missing key; the check below maps any result equal to the
        // string form of JSONObject.NULL to "", so a JSON null never reaches the field as that
        // text.
        commercialEvent.firstString = object.optString(key);
        if (JSONObject.NULL.toString().equals(commercialEvent.firstString)) {
            commercialEvent.firstString = "";
        }
        key = StringDecoder.decode("", "");
        commercialEvent.secondString = object.optString(key);
        if (JSONObject.NULL.toString().equals(commercialEvent.secondString)) {
            commercialEvent.secondString = "";
        }
    }

    private static JSONObject writeFields(CommercialEvent commercialEvent, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        String firstString = commercialEvent.firstString;
        // Null and "" are both skipped, so an empty field writes no key and parse later restores
        // it as "", never as null.
        if (firstString != null && !firstString.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), commercialEvent.firstString);
        }
        String secondString = commercialEvent.secondString;
        if (secondString != null && !secondString.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), commercialEvent.secondString);
        }
        return object;
    }
}
