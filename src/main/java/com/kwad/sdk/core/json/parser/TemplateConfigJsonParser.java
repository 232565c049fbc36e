/*
 * Converts a TemplateConfig, which holds an H5 URL, version and checksum as strings, between the
 * model and JSON. The JsonParser2 methods cast the JsonModel and delegate to private static
 * helpers, using keys from StringDecoder.decode. Reading turns missing keys and JSON null into
 * empty strings, and writing drops empty or null strings.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TemplateConfigJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((TemplateConfig) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((TemplateConfig) jsonModel, jSONObject);
    }

    /**
     * On a null object nothing is assigned, so the fields keep their prior values.
     */
    private static void parseFields(TemplateConfig templateConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString yields the text "null" for JSON null values
        templateConfig.h5Url = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(templateConfig.h5Url)) {
            templateConfig.h5Url = "";
        }
        // The version is kept as raw text; nothing here compares or parses it.
        templateConfig.h5Version = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(templateConfig.h5Version)) {
            templateConfig.h5Version = "";
        }
        // Each field is read independently, so a config with only a URL parses with an empty
        // version and checksum.
        templateConfig.h5Checksum = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(templateConfig.h5Checksum)) {
            templateConfig.h5Checksum = "";
        }
    }

    /**
     * Output goes into the given object, or a new one, and is returned. A config whose three
     * fields are all empty produces no new keys.
     */
    private static JSONObject writeFields(TemplateConfig templateConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = templateConfig.h5Url;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), templateConfig.h5Url);
        }
        str = templateConfig.h5Version;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), templateConfig.h5Version);
        }
        str = templateConfig.h5Checksum;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), templateConfig.h5Checksum);
        }
        return jSONObject;
    }
}
