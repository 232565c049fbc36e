/*
 * Copies a ParamsBase bean to and from a flat JSONObject, one key per field, with each key
 * produced by a StringDecoder.decode call at the point of use. readFrom and writeTo are the
 * JsonParser2 entry points; they only cast the bean and hand off to the private static parseInto
 * and buildJson. Reading fills every listed field using org.json's lenient defaults. Writing skips
 * any field still at such a default, so a bean read from sparse JSON writes back equally sparse.
 * Nothing is kept between calls.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.handler.JsBridgeHandlers.ParamsBase;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppInfoParser2 implements JsonParser2 {
    /**
     * Casting a bean that is not a ParamsBase throws ClassCastException before any field is read
     * or written.
     */
    @Override
    public final void readFrom(JsonModel bean, JSONObject json) {
        parseInto((ParamsBase) bean, json);
    }

    /**
     * Returns the object buildJson filled, which is the caller's own json instance whenever a
     * non-null one is passed in.
     */
    @Override
    public final JSONObject writeTo(JsonModel bean, JSONObject json) {
        return buildJson((ParamsBase) bean, json);
    }

    /**
     * A null json returns at once and leaves every field of info as it was, rather than resetting
     * it. Otherwise each field below is overwritten even when its key is absent: optString then
     * yields an empty string, optInt 0 and optBoolean false.
     */
    private static void parseInto(ParamsBase info, JSONObject json) {
        if (json == null) {
            return;
        }
        // A JSON null value comes back from optString as the text "null", so the check after each
        // string read maps it to an empty string. A genuine string value "null" is emptied the
        // same way.
        info.sdkLabel = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.sdkLabel)) {
            info.sdkLabel = "";
        }
        // optInt also coerces numbers and numeric strings, truncating fractions, so 3.9 or "3.9"
        // both store 3; text that is not a number stores 0.
        info.sdkCode = json.optInt(StringDecoder.decode("", ""));
        info.sdkExtraLabel = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.sdkExtraLabel)) {
            info.sdkExtraLabel = "";
        }
        info.sdkApiLabel = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.sdkApiLabel)) {
            info.sdkApiLabel = "";
        }
        info.sdkApiCode = json.optInt(StringDecoder.decode("", ""));
        info.sdkType = json.optInt(StringDecoder.decode("", ""));
        info.appVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.appVersion)) {
            info.appVersion = "";
        }
        info.appName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.appName)) {
            info.appName = "";
        }
        info.appId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.appId)) {
            info.appId = "";
        }
        info.appExtra = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.appExtra)) {
            info.appExtra = "";
        }
        info.appDetail = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.appDetail)) {
            info.appDetail = "";
        }
        info.appTag = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.appTag)) {
            info.appTag = "";
        }
        info.deviceLabel = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.deviceLabel)) {
            info.deviceLabel = "";
        }
        info.deviceVendor = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.deviceVendor)) {
            info.deviceVendor = "";
        }
        info.model = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.model)) {
            info.model = "";
        }
        info.deviceBrand = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.deviceBrand)) {
            info.deviceBrand = "";
        }
        info.osCode = json.optInt(StringDecoder.decode("", ""));
        info.osLabel = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.osLabel)) {
            info.osLabel = "";
        }
        info.osLevel = json.optInt(StringDecoder.decode("", ""));
        info.languageTag = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.languageTag)) {
            info.languageTag = "";
        }
        info.regionTag = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.regionTag)) {
            info.regionTag = "";
        }
        info.sessionTag = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.sessionTag)) {
            info.sessionTag = "";
        }
        // optBoolean accepts true/false or the strings "true"/"false" in any letter case; anything
        // else, including the number 1, stores false.
        info.enabled = json.optBoolean(StringDecoder.decode("", ""));
        info.layoutWidth = json.optInt(StringDecoder.decode("", ""));
        info.layoutHeight = json.optInt(StringDecoder.decode("", ""));
        info.deviceKey = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.deviceKey)) {
            info.deviceKey = "";
        }
        info.backupDeviceKey = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.backupDeviceKey)) {
            info.backupDeviceKey = "";
        }
        info.systemKey = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.systemKey)) {
            info.systemKey = "";
        }
        info.hardwareKey = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.hardwareKey)) {
            info.hardwareKey = "";
        }
        info.topInset = json.optInt(StringDecoder.decode("", ""));
        info.bottomInset = json.optInt(StringDecoder.decode("", ""));
        // A nested object or array under this key is not parsed; optString stores its JSON text
        // instead.
        info.extraData = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.extraData)) {
            info.extraData = "";
        }
    }

    /**
     * Writes into the caller's json and returns it, creating a new object only when json is null.
     * Each field is written only when it differs from the default that parseInto gives an absent
     * key. So reading an empty object and writing the bean back adds no keys.
     */
    private static JSONObject buildJson(ParamsBase info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Strings are skipped when null or empty. A field holding the text "null" is not empty and
        // would be written as that text, though parseInto never leaves it there.
        if (!(info.sdkLabel == null || info.sdkLabel.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.sdkLabel);
        }
        // Only zero is skipped for ints, so a negative value such as -1 is still written. A real
        // value of 0 cannot be told apart from an absent key and is dropped.
        if (info.sdkCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.sdkCode);
        }
        if (!(info.sdkExtraLabel == null || info.sdkExtraLabel.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.sdkExtraLabel);
        }
        if (!(info.sdkApiLabel == null || info.sdkApiLabel.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.sdkApiLabel);
        }
        if (info.sdkApiCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.sdkApiCode);
        }
        if (info.sdkType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.sdkType);
        }
        if (!(info.appVersion == null || info.appVersion.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.appVersion);
        }
        if (!(info.appName == null || info.appName.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.appName);
        }
        if (!(info.appId == null || info.appId.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.appId);
        }
        if (!(info.appExtra == null || info.appExtra.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.appExtra);
        }
        if (!(info.appDetail == null || info.appDetail.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.appDetail);
        }
        if (!(info.appTag == null || info.appTag.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.appTag);
        }
        if (!(info.deviceLabel == null || info.deviceLabel.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.deviceLabel);
        }
        if (!(info.deviceVendor == null || info.deviceVendor.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.deviceVendor);
        }
        if (!(info.model == null || info.model.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.model);
        }
        if (!(info.deviceBrand == null || info.deviceBrand.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.deviceBrand);
        }
        if (info.osCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.osCode);
        }
        if (!(info.osLabel == null || info.osLabel.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.osLabel);
        }
        if (info.osLevel != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.osLevel);
        }
        if (!(info.languageTag == null || info.languageTag.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.languageTag);
        }
        if (!(info.regionTag == null || info.regionTag.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.regionTag);
        }
        if (!(info.sessionTag == null || info.sessionTag.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.sessionTag);
        }
        // Only true is written. Leaving out false still round-trips, because a missing key reads
        // back as false.
        if (info.enabled) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.enabled);
        }
        if (info.layoutWidth != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.layoutWidth);
        }
        if (info.layoutHeight != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.layoutHeight);
        }
        if (!(info.deviceKey == null || info.deviceKey.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.deviceKey);
        }
        if (!(info.backupDeviceKey == null || info.backupDeviceKey.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.backupDeviceKey);
        }
        if (!(info.systemKey == null || info.systemKey.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.systemKey);
        }
        if (!(info.hardwareKey == null || info.hardwareKey.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.hardwareKey);
        }
        if (info.topInset != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.topInset);
        }
        if (info.bottomInset != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.bottomInset);
        }
        if (!(info.extraData == null || info.extraData.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.extraData);
        }
        return json;
    }
}
