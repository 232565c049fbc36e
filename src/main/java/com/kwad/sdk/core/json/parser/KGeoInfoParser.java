/*
 * Converts KGeoInfo's two double coordinates and two int fields between the model and a
 * JSONObject, with parseJson and toJson casting the model and delegating to static helpers. Reads
 * overwrite all four fields, and writes skip any field left at zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.kgeo.KGeoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Parser for com.kwad.sdk.kgeo.KGeoInfo
 */
public final class KGeoInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readGeoInfo((KGeoInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeGeoInfo((KGeoInfo) model, json);
    }

    private static void readGeoInfo(KGeoInfo instance, JSONObject json) {
        if (json == null) {
            return;
        }
        // An absent or non-numeric coordinate reads as NaN from optDouble, not 0.0, while range
        // and rate fall back to 0.
        instance.latitude = json.optDouble(StringDecoder.decode("", ""));
        instance.longitude = json.optDouble(StringDecoder.decode("", ""));
        instance.range = json.optInt(StringDecoder.decode("", ""));
        instance.rate = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeGeoInfo(KGeoInfo instance, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A latitude or longitude of exactly 0.0 is not written, so a point on the equator or
        // prime meridian leaves that key out of the output.
        if (instance.latitude != 0.0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.latitude);
        }
        if (instance.longitude != 0.0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.longitude);
        }
        if (instance.range != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.range);
        }
        if (instance.rate != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.rate);
        }
        return json;
    }
}
