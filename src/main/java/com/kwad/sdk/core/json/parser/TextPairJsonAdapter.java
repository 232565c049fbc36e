package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.extra.text.model.TextPair;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TextPairJsonAdapter implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		TextPair textPair = (TextPair) jsonModel;
		// A null source leaves first and second untouched.
		if (jsonObject == null) {
			return;
		}
		// A missing key gives "" and a JSON null gives the text "null", which the next check
		// blanks.
		textPair.first = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(textPair.first)) {
			textPair.first = "";
		}
		textPair.second = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(textPair.second)) {
			textPair.second = "";
		}
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		TextPair textPair = (TextPair) jsonModel;
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		String first = textPair.first;
		// Only non-empty strings are written, so a pair holding "" and null produces an empty
		// object.
		if (first != null && !first.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), textPair.first);
		}
		String second = textPair.second;
		if (second != null && !second.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), textPair.second);
		}
		return jsonObject;
	}
}
