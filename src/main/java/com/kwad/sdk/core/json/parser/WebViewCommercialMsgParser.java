/*
 * Converts a commercial web-view message model to and from JSON. parseInto and toJson cast the
 * generic model and pass it to two private helpers: readFields copies each key into a field, and
 * buildJson writes the fields back while skipping empty strings and a zero rate. A missing string
 * key reads as an empty string, and an empty string is not written. Empty text fields therefore
 * round-trip unchanged: a category of "" produces no key, and reading that output gives "" again.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebViewCommercialMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewCommercialMsgParser implements JsonParser2 {
	@Override
	public final void parseInto(JsonModel jsonModel, JSONObject jSONObject) {
		// This cast works only for WebViewCommercialMsg; a model of any other type makes it throw
		// ClassCastException.
		readFields((WebViewCommercialMsg) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return buildJson((WebViewCommercialMsg) jsonModel, jSONObject);
	}

	// A JSON null read through optString comes back as the text "null"; it is stored as an empty string.
	private static void readFields(WebViewCommercialMsg webViewCommercialMsg, JSONObject jSONObject) {
		// With no JSON, the model keeps whatever values it already held, and no field is reset.
		if (jSONObject == null) {
			return;
		}
		webViewCommercialMsg.category = jSONObject.optString(StringDecoder.decode("", ""));
		if (jSONObject.NULL.toString().equals(webViewCommercialMsg.category)) {
			webViewCommercialMsg.category = "";
		}
		webViewCommercialMsg.tag = jSONObject.optString(StringDecoder.decode("", ""));
		if (jSONObject.NULL.toString().equals(webViewCommercialMsg.tag)) {
			webViewCommercialMsg.tag = "";
		}
		webViewCommercialMsg.primaryKey = jSONObject.optString(StringDecoder.decode("", ""));
		if (jSONObject.NULL.toString().equals(webViewCommercialMsg.primaryKey)) {
			webViewCommercialMsg.primaryKey = "";
		}
		// optJSONObject gives null when the key is missing or holds something other than an
		// object, so msg and extraParam may be null after parsing.
		webViewCommercialMsg.msg = jSONObject.optJSONObject(StringDecoder.decode("", ""));
		webViewCommercialMsg.extraParam = jSONObject.optJSONObject(StringDecoder.decode("", ""));
		webViewCommercialMsg.eventId = jSONObject.optString(StringDecoder.decode("", ""));
		if (jSONObject.NULL.toString().equals(webViewCommercialMsg.eventId)) {
			webViewCommercialMsg.eventId = "";
		}
		// optDouble gives NaN rather than 0.0 when the key is missing or its value is not numeric.
		webViewCommercialMsg.rate = jSONObject.optDouble(StringDecoder.decode("", ""));
		webViewCommercialMsg.suffixRatio = jSONObject.optString(StringDecoder.decode("", ""));
		if (jSONObject.NULL.toString().equals(webViewCommercialMsg.suffixRatio)) {
			webViewCommercialMsg.suffixRatio = "";
		}
	}

	/**
	 * When the caller supplies an object, keys are added to it, so its earlier keys stay and the
	 * same instance is returned; a new object is made only for null.
	 */
	private static JSONObject buildJson(WebViewCommercialMsg webViewCommercialMsg, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		if (webViewCommercialMsg.category != null && !webViewCommercialMsg.category.equals("")) {
			JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewCommercialMsg.category);
		}
		if (webViewCommercialMsg.tag != null && !webViewCommercialMsg.tag.equals("")) {
			JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewCommercialMsg.tag);
		}
		if (webViewCommercialMsg.primaryKey != null && !webViewCommercialMsg.primaryKey.equals("")) {
			JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewCommercialMsg.primaryKey);
		}
		// msg and extraParam are handed to putValue with no null or empty check, unlike the string
		// fields around them.
		JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewCommercialMsg.msg);
		JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewCommercialMsg.extraParam);
		if (webViewCommercialMsg.eventId != null && !webViewCommercialMsg.eventId.equals("")) {
			JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewCommercialMsg.eventId);
		}
		// The rate is left out only when it equals 0.0 exactly; for example, 0.25 is written and
		// 0.0 is not.
		if (webViewCommercialMsg.rate != 0.0d) {
			JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewCommercialMsg.rate);
		}
		if (webViewCommercialMsg.suffixRatio != null && !webViewCommercialMsg.suffixRatio.equals("")) {
			JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewCommercialMsg.suffixRatio);
		}
		return jSONObject;
	}
}
