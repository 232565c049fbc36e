/*
 * Converts AdMatrixInfo to and from JSON. The nested Styles and AdDataV2 objects, and each
 * MatrixTag in the tag array, are parsed by their own parseJson. They are written back through
 * JsonUtils.putModel and putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMatrixInfoAdapter implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdMatrixInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo) jsonModel, jSONObject);
    }

    private static void parseFields(AdMatrixInfo adMatrixInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // New nested objects are created on every parse, even when the key is absent. After
            // any call with a non-null object, styles and adDataV2 are therefore non-null.
            adMatrixInfo.styles = new AdMatrixInfo.Styles();
            adMatrixInfo.styles.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
            adMatrixInfo.adDataV2 = new AdMatrixInfo.AdDataV2();
            adMatrixInfo.adDataV2.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
            // Reset before reading so the tag list reflects only this object; an absent array
            // leaves it empty.
            adMatrixInfo.tag = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    AdMatrixInfo.MatrixTag matrixTag = new AdMatrixInfo.MatrixTag();
                    matrixTag.parseJson(optJSONArray.optJSONObject(i));
                    adMatrixInfo.tag.add(matrixTag);
                }
            }
        }
    }

    private static JSONObject writeFields(AdMatrixInfo adMatrixInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both nested models and the tag list are written with no zero or empty check, unlike the
        // scalar fields in the other adapters.
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), adMatrixInfo.styles);
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), adMatrixInfo.adDataV2);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMatrixInfo.tag);
        return jSONObject;
    }
}
