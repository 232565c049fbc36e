/*
 * Converts a web-view load message model to and from JSON. parseInto and toJson cast the generic
 * model and delegate to readFields, which copies keys into the url, state and text fields, and to
 * buildJson, which writes them back. Default values are left out on write and come back as the
 * same defaults on read: an empty string for the text fields and 0 for state.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewLoadMsgParser implements JsonParser2 {
	@Override
	public final void parseInto(JsonModel jsonModel, JSONObject jSONObject) {
		// Any model other than WebViewLoadMsg makes this cast throw ClassCastException.
		readFields((WebViewLoadMsg) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return buildJson((WebViewLoadMsg) jsonModel, jSONObject);
	}

	// A JSON null read through optString comes back as the text "null"; it is stored as an empty string.
	private static void readFields(WebViewLoadMsg webViewLoadMsg, JSONObject jSONObject) {
		// A null object leaves every field of the model as it was.
		if (jSONObject == null) {
			return;
		}
		webViewLoadMsg.url = jSONObject.optString(StringDecoder.decode("", ""));
		if (jSONObject.NULL.toString().equals(webViewLoadMsg.url)) {
			webViewLoadMsg.url = "";
		}
		// optInt gives 0 for a missing or non-numeric key, which is the same value buildJson
		// leaves out.
		webViewLoadMsg.state = jSONObject.optInt(StringDecoder.decode("", ""));
		webViewLoadMsg.interval = jSONObject.optString(StringDecoder.decode("", ""));
		if (jSONObject.NULL.toString().equals(webViewLoadMsg.interval)) {
			webViewLoadMsg.interval = "";
		}
		webViewLoadMsg.failReason = jSONObject.optString(StringDecoder.decode("", ""));
		if (jSONObject.NULL.toString().equals(webViewLoadMsg.failReason)) {
			webViewLoadMsg.failReason = "";
		}
		webViewLoadMsg.costTime = jSONObject.optString(StringDecoder.decode("", ""));
		if (jSONObject.NULL.toString().equals(webViewLoadMsg.costTime)) {
			webViewLoadMsg.costTime = "";
		}
	}

	/**
	 * Given an existing object, this adds keys to it and returns that same instance; only a null
	 * argument gets a fresh object.
	 */
	private static JSONObject buildJson(WebViewLoadMsg webViewLoadMsg, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		if (webViewLoadMsg.url != null && !webViewLoadMsg.url.equals("")) {
			JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewLoadMsg.url);
		}
		// A state of 0 is not written. For example, state 2 yields a key holding 2, while state 0
		// yields no key, which readFields reads back as 0.
		if (webViewLoadMsg.state != 0) {
			JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewLoadMsg.state);
		}
		if (webViewLoadMsg.interval != null && !webViewLoadMsg.interval.equals("")) {
			JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewLoadMsg.interval);
		}
		if (webViewLoadMsg.failReason != null && !webViewLoadMsg.failReason.equals("")) {
			JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewLoadMsg.failReason);
		}
		if (webViewLoadMsg.costTime != null && !webViewLoadMsg.costTime.equals("")) {
			JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewLoadMsg.costTime);
		}
		return jSONObject;
	}
}
