/*
 * Serializes an AdMatrixInfo.ShakeInfo to and from a JSONObject: two text fields, an int
 * acceleration, a click-disabled flag and a component index. The interface methods cast the model
 * and delegate to static helpers. Parsing fills every field from its key using org.json defaults,
 * while writing skips any field that holds its default, so those keys are simply absent.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecryptor;

public final class ShakeInfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((AdMatrixInfo.ShakeInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdMatrixInfo.ShakeInfo) jsonModel, json);
    }

    private static void parseJson(AdMatrixInfo.ShakeInfo obj, JSONObject json) {
        if (json == null) {
            return;
        }
        obj.title = json.optString(StringDecryptor.decrypt("", ""));
        // A JSON null arrives from optString as the text "null" and is stored as an empty string
        // instead; the subtitle below is handled the same way.
        if (JSONObject.NULL.toString().equals(obj.title)) {
            obj.title = "";
        }
        obj.subtitle = json.optString(StringDecryptor.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(obj.subtitle)) {
            obj.subtitle = "";
        }
        // Missing keys give acceleration and componentIndex the value 0 and clickDisabled the
        // value false.
        obj.acceleration = json.optInt(StringDecryptor.decrypt("", ""));
        obj.clickDisabled = json.optBoolean(StringDecryptor.decrypt("", ""));
        obj.componentIndex = json.optInt(StringDecryptor.decrypt("", ""));
    }

    private static JSONObject toJson(AdMatrixInfo.ShakeInfo obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (obj.title != null && !obj.title.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.title);
        }
        if (obj.subtitle != null && !obj.subtitle.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.subtitle);
        }
        if (obj.acceleration != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.acceleration);
        }
        if (obj.clickDisabled) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.clickDisabled);
        }
        // A componentIndex of 0 is not written. Because parseJson reads a missing key back as 0,
        // omitting it loses nothing on the parse side.
        if (obj.componentIndex != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.componentIndex);
        }
        return json;
    }

}
