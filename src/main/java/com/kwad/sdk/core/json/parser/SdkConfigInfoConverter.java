/*
 * Converts an SdkConfigInfo to and from a JSONObject for JsonParser2; it holds an int config type
 * and five strings for the url, key, value, name and path. The interface overrides cast the model
 * and pass it to private static helpers, so a model of any other type fails with
 * ClassCastException. parseJson fills every field, using 0 and empty strings for missing values.
 * toJson writes only fields that differ from those defaults, so its output parses back to the same
 * values, apart from null strings, which come back empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.info.model.SdkConfigInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SdkConfigInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((SdkConfigInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((SdkConfigInfo) jsonModel, jsonObject);
    }

    private static void parseJson(SdkConfigInfo sdkConfigInfo, JSONObject jsonObject) {
        // Returning on null input keeps any values the model already holds.
        if (jsonObject == null) {
            return;
        }
        // optInt reads a missing key or a non-numeric value as 0, and the writer treats 0 the same
        // way.
        sdkConfigInfo.configType = jsonObject.optInt(StringDecoder.decode("", ""));
        // Each string is read and then checked against the text of JSONObject.NULL, so both a JSON
        // null and a literal "null" end up as "".
        sdkConfigInfo.configUrl = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sdkConfigInfo.configUrl)) {
            sdkConfigInfo.configUrl = "";
        }
        sdkConfigInfo.configKey = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sdkConfigInfo.configKey)) {
            sdkConfigInfo.configKey = "";
        }
        sdkConfigInfo.configValue = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sdkConfigInfo.configValue)) {
            sdkConfigInfo.configValue = "";
        }
        sdkConfigInfo.configName = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sdkConfigInfo.configName)) {
            sdkConfigInfo.configName = "";
        }
        sdkConfigInfo.configPath = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sdkConfigInfo.configPath)) {
            sdkConfigInfo.configPath = "";
        }
    }

    private static JSONObject toJson(SdkConfigInfo sdkConfigInfo, JSONObject jsonObject) {
        // With null input a fresh object is built and returned; otherwise keys are added to the
        // caller's object, which is returned as well.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A config type of 0 is treated as unset and is not written.
        if (sdkConfigInfo.configType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkConfigInfo.configType);
        }
        String configUrl = sdkConfigInfo.configUrl;
        // The strings follow the same rule: a null or empty value means the key is left out.
        if (!(configUrl == null || configUrl.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkConfigInfo.configUrl);
        }
        String configKey = sdkConfigInfo.configKey;
        if (!(configKey == null || configKey.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkConfigInfo.configKey);
        }
        String configValue = sdkConfigInfo.configValue;
        if (!(configValue == null || configValue.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkConfigInfo.configValue);
        }
        String configName = sdkConfigInfo.configName;
        if (!(configName == null || configName.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkConfigInfo.configName);
        }
        String configPath = sdkConfigInfo.configPath;
        if (!(configPath == null || configPath.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkConfigInfo.configPath);
        }
        return jsonObject;
    }
}
