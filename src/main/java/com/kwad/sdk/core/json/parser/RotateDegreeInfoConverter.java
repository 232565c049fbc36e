/*
 * Maps the two int fields of an AdMatrixInfo.RotateDegreeInfo, rotateDegree and direction, to and
 * from a JSONObject for JsonParser2; the interface overrides cast the model and delegate to
 * private static helpers. Missing or non-numeric values parse as 0, and zero values are not
 * written, so both directions agree on the defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RotateDegreeInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((AdMatrixInfo.RotateDegreeInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.RotateDegreeInfo) jsonModel, jsonObject);
    }

    private static void parseJson(AdMatrixInfo.RotateDegreeInfo rotateDegreeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        rotateDegreeInfo.rotateDegree = jsonObject.optInt(StringDecoder.decode("", ""));
        // Each field is read on its own, so one missing key does not affect the other.
        rotateDegreeInfo.direction = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdMatrixInfo.RotateDegreeInfo rotateDegreeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A degree of 0 is left out of the output and reads back as 0.
        if (rotateDegreeInfo.rotateDegree != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rotateDegreeInfo.rotateDegree);
        }
        if (rotateDegreeInfo.direction != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rotateDegreeInfo.direction);
        }
        return jsonObject;
    }
}
