/*
 * Converts an SdkBuildInfo to and from a JSONObject for JsonParser2; it holds an int build number
 * plus version and type strings. The overrides cast the model and call private static helpers.
 * Parsing defaults missing strings to empty and a missing number to 0, and writing omits those
 * same defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.info.model.SdkBuildInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SdkBuildInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((SdkBuildInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((SdkBuildInfo) jsonModel, jsonObject);
    }

    private static void parseJson(SdkBuildInfo sdkBuildInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt also coerces a numeric string, so "42" parses as 42, while text that is not a
        // number gives 0.
        sdkBuildInfo.buildNumber = jsonObject.optInt(StringDecoder.decode("", ""));
        sdkBuildInfo.sdkVersion = jsonObject.optString(StringDecoder.decode("", ""));
        // The JSON null text "null" is treated as absent and stored as empty.
        if (JSONObject.NULL.toString().equals(sdkBuildInfo.sdkVersion)) {
            sdkBuildInfo.sdkVersion = "";
        }
        sdkBuildInfo.buildType = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sdkBuildInfo.buildType)) {
            sdkBuildInfo.buildType = "";
        }
    }

    private static JSONObject toJson(SdkBuildInfo sdkBuildInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A build number of 0 is omitted, and reading the result back yields 0 again.
        if (sdkBuildInfo.buildNumber != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkBuildInfo.buildNumber);
        }
        String sdkVersion = sdkBuildInfo.sdkVersion;
        // Null and empty strings are skipped here, matching the "" that parseJson gives a missing
        // key.
        if (!(sdkVersion == null || sdkVersion.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkBuildInfo.sdkVersion);
        }
        String buildType = sdkBuildInfo.buildType;
        if (!(buildType == null || buildType.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkBuildInfo.buildType);
        }
        return jsonObject;
    }
}
