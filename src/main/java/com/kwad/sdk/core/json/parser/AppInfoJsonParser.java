/*
 * Converts the device and app description held in AppInfoHandler.AppInfo to and from a JSONObject.
 * Reading copies string and int fields in place and maps any string read as "null" to empty.
 * Writing omits empty strings and zero ints. Because a missing key reads back as "" or 0, this
 * omission loses nothing when the output is parsed again. Every key comes from
 * StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppInfoJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // Throws ClassCastException for any model that is not an AppInfo.
        parseFields((AppInfoHandler.AppInfo) model, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AppInfoHandler.AppInfo) model, jSONObject);
    }

    private static void parseFields(AppInfoHandler.AppInfo appInfo, JSONObject jSONObject) {
        // With no source object the method returns at once and leaves the model unchanged.
        if (jSONObject == null) {
            return;
        }
        // optString returns an empty string for an absent key, so after a parse no string field
        // here is left null.
        appInfo.sdkVersion = jSONObject.optString(StringDecoder.decode("", ""));
        // JSONObject.NULL.toString() is "null". A JSON null and a literal "null" string therefore
        // both end up as "". Every string field below follows this same two-step pattern.
        if (JSONObject.NULL.toString().equals(appInfo.sdkVersion)) {
            appInfo.sdkVersion = "";
        }
        // Int fields need no such mapping, because optInt gives 0 when the key is missing or the
        // value is not numeric.
        appInfo.sdkVersionCode = jSONObject.optInt(StringDecoder.decode("", ""));
        appInfo.sdkApiVersion = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.sdkApiVersion)) {
            appInfo.sdkApiVersion = "";
        }
        appInfo.sdkApiVersionCode = jSONObject.optInt(StringDecoder.decode("", ""));
        appInfo.sdkType = jSONObject.optInt(StringDecoder.decode("", ""));
        appInfo.appVersion = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.appVersion)) {
            appInfo.appVersion = "";
        }
        appInfo.appName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.appName)) {
            appInfo.appName = "";
        }
        appInfo.appId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.appId)) {
            appInfo.appId = "";
        }
        appInfo.packageName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.packageName)) {
            appInfo.packageName = "";
        }
        appInfo.deviceId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.deviceId)) {
            appInfo.deviceId = "";
        }
        appInfo.model = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.model)) {
            appInfo.model = "";
        }
        appInfo.osVersion = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.osVersion)) {
            appInfo.osVersion = "";
        }
        appInfo.osApi = jSONObject.optInt(StringDecoder.decode("", ""));
        appInfo.language = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.language)) {
            appInfo.language = "";
        }
        appInfo.networkType = jSONObject.optInt(StringDecoder.decode("", ""));
        appInfo.manufacturer = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.manufacturer)) {
            appInfo.manufacturer = "";
        }
        appInfo.brand = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.brand)) {
            appInfo.brand = "";
        }
        // Screen sizes and bar heights are stored exactly as read. A negative value is kept and,
        // being nonzero, is written back out.
        appInfo.screenWidth = jSONObject.optInt(StringDecoder.decode("", ""));
        appInfo.screenHeight = jSONObject.optInt(StringDecoder.decode("", ""));
        appInfo.statusBarHeight = jSONObject.optInt(StringDecoder.decode("", ""));
        appInfo.titleBarHeight = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Fills the caller's object when one is given, otherwise a new one, and returns that same
     * instance. Nothing here removes keys that the object already holds.
     */
    private static JSONObject writeFields(AppInfoHandler.AppInfo appInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            // Only a null target gets a fresh object. A supplied object is written into directly,
            // so the caller sees these changes.
            jSONObject = new JSONObject();
        }
        // Null or empty strings are skipped. Parsing a missing key yields "", so a field holding
        // "" survives a write-then-parse cycle unchanged.
        if (appInfo.sdkVersion != null && !appInfo.sdkVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.sdkVersion);
        }
        // Zero is skipped for the matching reason: optInt reads a missing key as 0.
        if (appInfo.sdkVersionCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.sdkVersionCode);
        }
        if (appInfo.sdkApiVersion != null && !appInfo.sdkApiVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.sdkApiVersion);
        }
        if (appInfo.sdkApiVersionCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.sdkApiVersionCode);
        }
        if (appInfo.sdkType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.sdkType);
        }
        if (appInfo.appVersion != null && !appInfo.appVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.appVersion);
        }
        if (appInfo.appName != null && !appInfo.appName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.appName);
        }
        if (appInfo.appId != null && !appInfo.appId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.appId);
        }
        if (appInfo.packageName != null && !appInfo.packageName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.packageName);
        }
        if (appInfo.deviceId != null && !appInfo.deviceId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.deviceId);
        }
        if (appInfo.model != null && !appInfo.model.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.model);
        }
        if (appInfo.osVersion != null && !appInfo.osVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.osVersion);
        }
        if (appInfo.osApi != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.osApi);
        }
        if (appInfo.language != null && !appInfo.language.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.language);
        }
        if (appInfo.networkType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.networkType);
        }
        if (appInfo.manufacturer != null && !appInfo.manufacturer.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.manufacturer);
        }
        if (appInfo.brand != null && !appInfo.brand.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.brand);
        }
        if (appInfo.screenWidth != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.screenWidth);
        }
        if (appInfo.screenHeight != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.screenHeight);
        }
        if (appInfo.statusBarHeight != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.statusBarHeight);
        }
        if (appInfo.titleBarHeight != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.titleBarHeight);
        }
        // The result is the same object that was passed in, unless that was null.
        return jSONObject;
    }
}
