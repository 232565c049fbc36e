/*
 * Copies a KeyValueHandler.KeyValue model to and from an org.json object: parseJson reads its key
 * and value strings, and toJson writes them back, leaving out any that is null or empty. Each JSON
 * key name comes from a StringDecoder.decode call at the point of use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.KeyValueHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class KeyValueJsonAdapter implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		KeyValueHandler.KeyValue keyValue = (KeyValueHandler.KeyValue) jsonModel;
		if (jsonObject == null) {
			return;
		}
		keyValue.key = jsonObject.optString(StringDecoder.decode("", ""));
		// optString yields the text "null" when the stored value is JSON null, so that text is
		// turned into an empty string; a real string value "null" is blanked the same way.
		if (JSONObject.NULL.toString().equals(keyValue.key)) {
			keyValue.key = "";
		}
		keyValue.value = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(keyValue.value)) {
			keyValue.value = "";
		}
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		KeyValueHandler.KeyValue keyValue = (KeyValueHandler.KeyValue) jsonModel;
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		String key = keyValue.key;
		// Null and empty strings are skipped, so reading the output back gives "" through
		// optString's default.
		if (key != null && !key.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), keyValue.key);
		}
		String value = keyValue.value;
		if (value != null && !value.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), keyValue.value);
		}
		return jsonObject;
	}
}
