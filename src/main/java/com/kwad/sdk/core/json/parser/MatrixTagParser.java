/*
 * Maps a matrix tag's style id, type string and hide flag to and from JSON. Parsing falls back to
 * 0, an empty string and false, and serialising leaves out any field at those defaults.
 */
package com.kwad.sdk.core.json.parser;

public final class MatrixTagParser implements com.kwad.sdk.core.JsonParser2 {

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.MatrixTag matrixTag = (com.kwad.sdk.core.response.model.AdMatrixInfo.MatrixTag) jsonModel;
        if (json == null) {
            return;
        }
        matrixTag.styleId = json.optInt(unnamed.StringDecoder.decode("", ""));
        matrixTag.type = json.optString(unnamed.StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(matrixTag.type)) {
            matrixTag.type = "";
        }
        // optBoolean also accepts the strings "true" and "false" in any case; any other value
        // reads as false.
        matrixTag.isHide = json.optBoolean(unnamed.StringDecoder.decode("", ""));
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.MatrixTag matrixTag = (com.kwad.sdk.core.response.model.AdMatrixInfo.MatrixTag) jsonModel;
        if (json == null) {
            json = new org.json.JSONObject();
        }
        if (matrixTag.styleId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), matrixTag.styleId);
        }
        String type = matrixTag.type;
        if (type != null && !type.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), matrixTag.type);
        }
        boolean isHide = matrixTag.isHide;
        // Only a true flag is written, since an absent key parses back as false. A tag with isHide
        // false and styleId 0 yields just its type, or an empty object if the type is empty too.
        if (isHide) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), isHide);
        }
        return json;
    }
}
