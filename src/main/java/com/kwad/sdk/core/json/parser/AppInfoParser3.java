/*
 * Converts a JsAppInfo model to and from a JSONObject, field by field, through the JsonParser2
 * interface. parseJson and toJson each cast the JsonModel and pass it to a private static helper,
 * so a model of any other type throws ClassCastException. Reading assigns every field, and an
 * absent key gives 0, an empty string or false. Writing leaves out fields that hold exactly those
 * values, so defaults survive a round trip unchanged. Each key name comes from
 * StringDecoder.decode at the point of use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.JsAppInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppInfoParser3 implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel appInfo, JSONObject jSONObject) {
		readAppInfo((JsAppInfo) appInfo, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel appInfo, JSONObject jSONObject) {
		return writeAppInfo((JsAppInfo) appInfo, jSONObject);
	}

	private static void readAppInfo(JsAppInfo appInfo, JSONObject jSONObject) {
		// A null source returns at once and leaves every field of the model as it was, rather than
		// resetting it.
		if (jSONObject == null) {
			return;
		}
		appInfo.type = jSONObject.optInt(StringDecoder.decode("", ""));
		appInfo.appName = jSONObject.optString(StringDecoder.decode("", ""));
		// optString returns a JSON null as the text "null", which equals
		// JSONObject.NULL.toString(). This check maps that text, and a real "null" string, back to
		// "", so the writer treats the field as unset.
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
		// optInt takes a number or a numeric string and truncates any fraction, so 3.9 reads as 3.
		// Anything else, including an absent key, reads as 0.
		appInfo.versionCode = jSONObject.optInt(StringDecoder.decode("", ""));
		appInfo.source = jSONObject.optInt(StringDecoder.decode("", ""));
		appInfo.md5 = jSONObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(appInfo.md5)) {
			appInfo.md5 = "";
		}
		appInfo.url = jSONObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(appInfo.url)) {
			appInfo.url = "";
		}
		appInfo.desc = jSONObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(appInfo.desc)) {
			appInfo.desc = "";
		}
		appInfo.icon = jSONObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(appInfo.icon)) {
			appInfo.icon = "";
		}
		appInfo.appDesc = jSONObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(appInfo.appDesc)) {
			appInfo.appDesc = "";
		}
		appInfo.appId = jSONObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(appInfo.appId)) {
			appInfo.appId = "";
		}
		appInfo.deepLink = jSONObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(appInfo.deepLink)) {
			appInfo.deepLink = "";
		}
		// optBoolean is true only for a JSON true or the string "true" in any case. Anything else,
		// including absence, reads as false.
		appInfo.primaryFlag = jSONObject.optBoolean(StringDecoder.decode("", ""));
		appInfo.secondaryFlag = jSONObject.optBoolean(StringDecoder.decode("", ""));
		appInfo.tertiaryFlag = jSONObject.optBoolean(StringDecoder.decode("", ""));
	}

	private static JSONObject writeAppInfo(JsAppInfo appInfo, JSONObject jSONObject) {
		// With no target a new object is created. Otherwise the keys are added into the caller's
		// object, which is also the one returned.
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// Zero ints, null or empty strings and false flags are omitted, and parseJson reads an
		// absent key back as the same default. For example, a type of 0 is not written and reads
		// back as 0.
		if (appInfo.type != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.type);
		}
		if (!(appInfo.appName == null || appInfo.appName.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.appName);
		}
		if (!(appInfo.pkgName == null || appInfo.pkgName.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.pkgName);
		}
		if (!(appInfo.version == null || appInfo.version.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.version);
		}
		if (appInfo.versionCode != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.versionCode);
		}
		if (appInfo.source != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.source);
		}
		if (!(appInfo.md5 == null || appInfo.md5.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.md5);
		}
		if (!(appInfo.url == null || appInfo.url.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.url);
		}
		if (!(appInfo.desc == null || appInfo.desc.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.desc);
		}
		if (!(appInfo.icon == null || appInfo.icon.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.icon);
		}
		if (!(appInfo.appDesc == null || appInfo.appDesc.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.appDesc);
		}
		if (!(appInfo.appId == null || appInfo.appId.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.appId);
		}
		if (!(appInfo.deepLink == null || appInfo.deepLink.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.deepLink);
		}
		// Only true flags are written, because false is what an absent key reads as.
		if (appInfo.primaryFlag) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.primaryFlag);
		}
		if (appInfo.secondaryFlag) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.secondaryFlag);
		}
		if (appInfo.tertiaryFlag) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.tertiaryFlag);
		}
		return jSONObject;
	}
}
