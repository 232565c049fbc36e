/*
 * Maps an AppInfo's seven text fields, int version code and long size to and from a JSONObject.
 * parseJson and toJson cast the model and hand it to static helpers that read or write one key per
 * field, each key taken from StringDecoder.decode. Absent text reads as empty and absent numbers
 * as 0; on writing, empty text and zero numbers are left out, so reading the result back gives the
 * same defaults. A null text field comes back as empty text after a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // A model of any other type throws ClassCastException here, as it does in toJson.
        parseInfo((AppInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((AppInfo) jsonModel, jSONObject);
    }

    private static void parseInfo(AppInfo appInfo, JSONObject jSONObject) {
        // A null source returns at once and leaves every field as it was.
        if (jSONObject == null) {
            return;
        }
        appInfo.appName = jSONObject.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as the text "null"; that text, and a stored string with
        // exactly that text, becomes empty here and in each text field below.
        if (JSONObject.NULL.toString().equals(appInfo.appName)) {
            appInfo.appName = "";
        }
        appInfo.pkgName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.pkgName)) {
            appInfo.pkgName = "";
        }
        appInfo.version = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.version)) {
            appInfo.version = "";
        }
        // Absent or non-numeric values give 0 for both the int code and the long size.
        appInfo.versionCode = jSONObject.optInt(StringDecoder.decode("", ""));
        appInfo.size = jSONObject.optLong(StringDecoder.decode("", ""));
        appInfo.md5 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.md5)) {
            appInfo.md5 = "";
        }
        appInfo.url = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.url)) {
            appInfo.url = "";
        }
        appInfo.icon = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.icon)) {
            appInfo.icon = "";
        }
        appInfo.description = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.description)) {
            appInfo.description = "";
        }
    }

    private static JSONObject buildJson(AppInfo appInfo, JSONObject jSONObject) {
        // Keys go into the caller's object when one is given, otherwise into a new one, which is
        // returned either way.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String appName = appInfo.appName;
        // Null or empty text is not written; the reader turns the absent key back into an empty
        // string.
        if (appName != null && !appName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.appName);
        }
        String pkgName = appInfo.pkgName;
        if (pkgName != null && !pkgName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.pkgName);
        }
        String version = appInfo.version;
        if (version != null && !version.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.version);
        }
        // Zero counts as unset for versionCode and size alike, so a real zero is not written and
        // still reads back as 0.
        if (appInfo.versionCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.versionCode);
        }
        if (appInfo.size != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.size);
        }
        String md5 = appInfo.md5;
        if (md5 != null && !md5.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.md5);
        }
        String url = appInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.url);
        }
        String icon = appInfo.icon;
        if (icon != null && !icon.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.icon);
        }
        String description = appInfo.description;
        if (description != null && !description.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.description);
        }
        return jSONObject;
    }
}
