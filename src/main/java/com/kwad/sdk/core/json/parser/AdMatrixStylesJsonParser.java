/*
 * Converts AdMatrixInfo.Styles, whose content is a list of AdMatrixInfo.MatrixTemplate entries,
 * between the model and JSON. Parsing builds a fresh list and lets each template parse its own
 * array element. Writing hands the whole list to JsonUtils.putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.base.BaseResponseModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMatrixStylesJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdMatrixInfo.Styles) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.Styles) jsonModel, jSONObject);
    }

    private static void parseFields(AdMatrixInfo.Styles styles, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        BaseResponseModel matrixTemplate;
        // The list is replaced with a new one before the array is read. Earlier entries are
        // dropped, and a missing or non-array key leaves an empty list rather than null.
        styles.templateList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                matrixTemplate = new AdMatrixInfo.MatrixTemplate();
                // optJSONObject gives null for an element that is not an object. The template is
                // still created, handed that value and added, so the list length matches the array
                // length.
                matrixTemplate.parseJson(optJSONArray.optJSONObject(i));
                ((List) styles.templateList).add(matrixTemplate);
            }
        }
    }

    private static JSONObject writeFields(AdMatrixInfo.Styles styles, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Unlike the scalar parsers, the list is written without a null or empty check.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), styles.templateList);
        return jSONObject;
    }
}
