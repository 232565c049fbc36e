/*
 * Maps a matrix template's URL, version name, numeric version code and MD5 text to and from JSON.
 * Strings come in through optString, with JSON null turned into an empty string, and the version
 * code comes in through optLong. toJson writes back only non-empty strings and a non-zero code, so
 * a parsed copy of its output matches the model field by field.
 */
package com.kwad.sdk.core.json.parser;

public final class MatrixTemplateParser implements com.kwad.sdk.core.JsonParser2 {

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.MatrixTemplate matrixTemplate = (com.kwad.sdk.core.response.model.AdMatrixInfo.MatrixTemplate) jsonModel;
        if (json == null) {
            return;
        }
        matrixTemplate.templateUrl = json.optString(unnamed.StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(matrixTemplate.templateUrl)) {
            matrixTemplate.templateUrl = "";
        }
        // The version name and the numeric version code come from separate keys and are kept
        // apart; nothing here checks that they agree.
        matrixTemplate.templateVersion = json.optString(unnamed.StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(matrixTemplate.templateVersion)) {
            matrixTemplate.templateVersion = "";
        }
        // A missing code reads as 0, and optLong coerces fractional or numeric-string values, so
        // "12" gives 12.
        matrixTemplate.templateVersionCode = json.optLong(unnamed.StringDecoder.decode("", ""));
        matrixTemplate.templateMd5 = json.optString(unnamed.StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(matrixTemplate.templateMd5)) {
            matrixTemplate.templateMd5 = "";
        }
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.MatrixTemplate matrixTemplate = (com.kwad.sdk.core.response.model.AdMatrixInfo.MatrixTemplate) jsonModel;
        if (json == null) {
            json = new org.json.JSONObject();
        }
        String templateUrl = matrixTemplate.templateUrl;
        if (templateUrl != null && !templateUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), matrixTemplate.templateUrl);
        }
        String templateVersion = matrixTemplate.templateVersion;
        if (templateVersion != null && !templateVersion.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), matrixTemplate.templateVersion);
        }
        if (matrixTemplate.templateVersionCode != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), matrixTemplate.templateVersionCode);
        }
        String templateMd5 = matrixTemplate.templateMd5;
        // A null or empty MD5 is left out of the output rather than written as an empty value.
        if (templateMd5 != null && !templateMd5.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), matrixTemplate.templateMd5);
        }
        return json;
    }
}
