/*
 * Maps an AdInfo.UnDownloadRegionConf of three integer type codes to and from JSON for
 * JsonParser2. parse and toJson cast the model and delegate to static helpers. The writer omits
 * zeros, which optInt restores as 0 on the next parse.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class UnDownloadRegionConfParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readUnDownloadRegionConf((AdInfo.UnDownloadRegionConf) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeUnDownloadRegionConf((AdInfo.UnDownloadRegionConf) model, json);
    }

    /**
     * A null JSON returns early and keeps the existing type values.
     */
    private static void readUnDownloadRegionConf(AdInfo.UnDownloadRegionConf unDownloadRegionConf, JSONObject json) {
        if (json == null) {
            return;
        }
        // Any of the three keys that is missing or not numeric reads as 0.
        unDownloadRegionConf.materialJumpType = json.optInt(StringDecoder.decode("", ""));
        unDownloadRegionConf.actionBarType = json.optInt(StringDecoder.decode("", ""));
        unDownloadRegionConf.describeBarType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeUnDownloadRegionConf(AdInfo.UnDownloadRegionConf unDownloadRegionConf, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zeros are not written. For example, materialJumpType 1 with the other two at 0 produces
        // a single key.
        if (unDownloadRegionConf.materialJumpType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), unDownloadRegionConf.materialJumpType);
        }
        if (unDownloadRegionConf.actionBarType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), unDownloadRegionConf.actionBarType);
        }
        if (unDownloadRegionConf.describeBarType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), unDownloadRegionConf.describeBarType);
        }
        return json;
    }
}
