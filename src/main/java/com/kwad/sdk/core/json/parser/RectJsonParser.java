/*
 * Copies a WebViewResponseBody's position (x and y as doubles) and size (width and height as ints)
 * between the model and a JSONObject. parse leaves the model untouched for a null JSONObject.
 * toJson writes into the given object, or a new one if it is null, and returns it. Each field is
 * written only when it is non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.handler.model.WebViewResponseBody;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RectJsonParser implements JsonParser2 {
	@Override
	public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
		parseFromJson((WebViewResponseBody)jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return toJson((WebViewResponseBody)jsonModel, jsonObject);
	}

	private static void parseFromJson(WebViewResponseBody webViewResponseBody, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// Unlike optInt below, optDouble yields NaN rather than 0 for a missing or non-numeric
		// key, and NaN is not equal to 0.0, so toJson does not treat it as an omitted value.
		webViewResponseBody.x = jsonObject.optDouble(StringDecoder.decode("", ""));
		webViewResponseBody.y = jsonObject.optDouble(StringDecoder.decode("", ""));
		webViewResponseBody.width = jsonObject.optInt(StringDecoder.decode("", ""));
		webViewResponseBody.height = jsonObject.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject toJson(WebViewResponseBody webViewResponseBody, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}

		if (webViewResponseBody.x != 0.0D) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), webViewResponseBody.x);
		}

		if (webViewResponseBody.y != 0.0D) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), webViewResponseBody.y);
		}

		if (webViewResponseBody.width != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), webViewResponseBody.width);
		}

		if (webViewResponseBody.height != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), webViewResponseBody.height);
		}

		return jsonObject;
	}
}
