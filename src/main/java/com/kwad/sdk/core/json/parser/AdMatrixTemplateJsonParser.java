/*
 * Converts an AdMatrixInfo.BaseMatrixTemplate to and from a JSONObject through the JsonParser2
 * interface. fromJson and toJson cast the shared JsonModel type and pass it to one private static
 * reader and one private static writer. Each JSON key comes from a StringDecoder.decode call, and
 * the writer leaves out any field still at its empty or zero value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

// ---CLASSNAME: com.kwad.sdk.core.json.parser.AdMatrixTemplateJsonParser
public final class AdMatrixTemplateJsonParser implements JsonParser2 {

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseTemplate((AdMatrixInfo.BaseMatrixTemplate) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildTemplateJson((AdMatrixInfo.BaseMatrixTemplate) jsonModel, jsonObject);
    }

    private static void parseTemplate(AdMatrixInfo.BaseMatrixTemplate template, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        template.templateId = jsonObject.optString(StringDecoder.decode("", ""));
        // For a JSON null, optString returns the text of JSONObject.NULL, so that text is mapped
        // back to an empty string; a real string with the same text is cleared too.
        if (JSONObject.NULL.toString().equals(template.templateId)) {
            template.templateId = "";
        }
        template.renderType = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildTemplateJson(AdMatrixInfo.BaseMatrixTemplate template, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Omitting empty or zero fields loses nothing on a round trip, because a missing key reads
        // back as an empty string or as 0.
        if (template.templateId != null && !template.templateId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), template.templateId);
        }
        if (template.renderType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), template.renderType);
        }
        return jsonObject;
    }
}
