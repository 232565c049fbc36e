/*
 * Serializes an AdInfo.UnDownloadConf whose handled field is a nested UnDownloadRegionConf kept
 * under one decoded key. Reading builds the nested object and lets its own parseJson fill it.
 * Writing passes it to JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class UnDownloadConfParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readUnDownloadConf((AdInfo.UnDownloadConf) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeUnDownloadConf((AdInfo.UnDownloadConf) model, json);
    }

    private static void readUnDownloadConf(AdInfo.UnDownloadConf unDownloadConf, JSONObject json) {
        if (json == null) {
            return;
        }
        // A new region object is created for every non-null input, even when the key is missing.
        // In that case optJSONObject returns null, and null is what parseJson receives.
        unDownloadConf.unDownloadRegionConf = new AdInfo.UnDownloadRegionConf();
        unDownloadConf.unDownloadRegionConf.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeUnDownloadConf(AdInfo.UnDownloadConf unDownloadConf, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), unDownloadConf.unDownloadRegionConf);
        return json;
    }
}
