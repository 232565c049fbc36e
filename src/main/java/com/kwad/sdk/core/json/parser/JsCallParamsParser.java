/*
 * Converts JsCallHandler.JsCallParams to and from JSON: a success flag, a message, an error code
 * and a nested AdWebViewMeta. Parsing reads the scalar fields with optBoolean, optString and
 * optInt, then always builds a new meta and lets it parse the nested object. Serializing writes
 * success only when true, message only when non-empty and errorCode only when non-zero, and hands
 * meta to JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsCallHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.data.model.AdWebViewMeta;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsCallParamsParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		parseFromJson((JsCallHandler.JsCallParams) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return toJsonObject((JsCallHandler.JsCallParams) jsonModel, json);
	}

	private static void parseFromJson(final JsCallHandler.JsCallParams jsCallParams, JSONObject json) {
		if (json == null) {
			return;
		}
		// optBoolean yields false for a missing key, and toJson never writes false, so the two
		// sides agree.
		jsCallParams.success = json.optBoolean(StringDecoder.decode("", ""));
		jsCallParams.message = json.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(jsCallParams.message)) {
			jsCallParams.message = "";
		}
		jsCallParams.errorCode = json.optInt(StringDecoder.decode("", ""));
		// Every parse replaces any previous meta with a new AdWebViewMeta. optJSONObject returns
		// null when the key is missing or does not hold an object, and that null is passed
		// straight to parseJson.
		jsCallParams.meta = new AdWebViewMeta();
		jsCallParams.meta.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
	}

	private static JSONObject toJsonObject(final JsCallHandler.JsCallParams jsCallParams, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		if (jsCallParams.success) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), jsCallParams.success);
		}
		if (jsCallParams.message != null && !jsCallParams.message.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), jsCallParams.message);
		}
		if (jsCallParams.errorCode != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), jsCallParams.errorCode);
		}
		// meta is given to JsonUtils.putModel without the presence check applied to the other
		// fields.
		JsonUtils.putModel(json, StringDecoder.decode("", ""), jsCallParams.meta);
		return json;
	}
}
