/*
 * Maps a material size's integer width and height to and from JSON, reading each with optInt and
 * writing only non-zero values.
 */
package com.kwad.sdk.core.json.parser;

public final class MaterialSizeParser implements com.kwad.sdk.core.JsonParser2 {

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.MaterialSize materialSize = (com.kwad.sdk.core.response.model.AdInfo.MaterialSize) jsonModel;
        if (json == null) {
            return;
        }
        // A missing or non-numeric width reads as 0, the same value toJson drops. A size of 0 by
        // 720 is therefore written with only its height and parses back unchanged.
        materialSize.width = json.optInt(unnamed.StringDecoder.decode("", ""));
        materialSize.height = json.optInt(unnamed.StringDecoder.decode("", ""));
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.MaterialSize materialSize = (com.kwad.sdk.core.response.model.AdInfo.MaterialSize) jsonModel;
        if (json == null) {
            json = new org.json.JSONObject();
        }
        if (materialSize.width != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialSize.width);
        }
        if (materialSize.height != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), materialSize.height);
        }
        return json;
    }
}
