/*
 * Converts AdInfo.AdMaterialInfo to and from JSON. parse and serialize cast the model and hand off
 * to parseFields and writeFields. Nested MaterialFeature entries are parsed through their own
 * parseJson and written back as one list.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMaterialInfoAdapter implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdInfo.AdMaterialInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdInfo.AdMaterialInfo) jsonModel, jSONObject);
    }

    private static void parseFields(AdInfo.AdMaterialInfo adMaterialInfo, JSONObject jSONObject) {
        // A null object leaves the model untouched, including any existing feature list.
        if (jSONObject != null) {
            adMaterialInfo.materialType = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
            adMaterialInfo.videoVoice = jSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
            // The list is replaced before reading. A missing or non-array value therefore yields
            // an empty list, and a second parse does not add to earlier entries.
            adMaterialInfo.materialFeatureList = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    AdInfo.AdMaterialInfo.MaterialFeature materialFeature = new AdInfo.AdMaterialInfo.MaterialFeature();
                    // optJSONObject returns null for an element that is not an object, and that
                    // value is passed to parseJson as is.
                    materialFeature.parseJson(optJSONArray.optJSONObject(i));
                    adMaterialInfo.materialFeatureList.add(materialFeature);
                }
            }
            // No default is given, so an absent key yields 0, which matches the writer's skip rule
            // below.
            adMaterialInfo.derivativeMaterialType = jSONObject.optInt(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject writeFields(AdInfo.AdMaterialInfo adMaterialInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMaterialInfo.materialType);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMaterialInfo.videoVoice);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMaterialInfo.materialFeatureList);
        // Zero is skipped. Because the parser maps an absent key to 0, a round trip still restores
        // 0.
        if (adMaterialInfo.derivativeMaterialType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMaterialInfo.derivativeMaterialType);
        }
        return jSONObject;
    }
}
