/*
 * Converts AdGlobalConfigInfo to and from a JSONObject for the JsonParser2 interface: parse and
 * toJson cast the generic JsonModel and hand off to private static helpers. Reading fills one int
 * and then lets each of two nested models parse its own subobject. Writing reverses this and
 * leaves the int out when it is zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdGlobalConfigJsonParser implements JsonParser2 {

    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException if a model of another type is passed in.
        readFromJson((AdGlobalConfigInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdGlobalConfigInfo) jsonModel, json);
    }

    private static void readFromJson(AdGlobalConfigInfo adGlobalConfigInfo, JSONObject json) {
        // A null source leaves the model exactly as it was, with no field reset.
        if (json == null) {
            return;
        }
        // Each key comes from StringDecoder.decode; a missing key yields 0, so skipping zero on
        // write still reads back as 0.
        adGlobalConfigInfo.neoPageType = json.optInt(StringDecoder.decode("", ""));
        // A fresh nested instance is made on every parse, even when the subobject is absent, so
        // values from an earlier parse never carry over.
        adGlobalConfigInfo.neoScanAggregationSceneInfo = new AdGlobalConfigInfo.NeoScanAggregationSceneInfo();
        adGlobalConfigInfo.neoScanAggregationSceneInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adGlobalConfigInfo.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
        adGlobalConfigInfo.adVideoPreCacheConfig.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeToJson(AdGlobalConfigInfo adGlobalConfigInfo, JSONObject json) {
        if (json == null) {
            // With no target given a new object is built; otherwise the caller's object is filled
            // in place and returned.
            json = new JSONObject();
        }
        if (adGlobalConfigInfo.neoPageType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adGlobalConfigInfo.neoPageType);
        }
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adGlobalConfigInfo.neoScanAggregationSceneInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adGlobalConfigInfo.adVideoPreCacheConfig);
        return json;
    }
}
