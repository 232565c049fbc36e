package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.misc.values.model.NamedValue;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NamedValueJsonAdapter implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		NamedValue namedValue = (NamedValue) jsonModel;
		// A null source leaves the model's fields exactly as they were, rather than clearing them.
		if (jsonObject == null) {
			return;
		}
		namedValue.name = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(namedValue.name)) {
			namedValue.name = "";
		}
		namedValue.value = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(namedValue.value)) {
			namedValue.value = "";
		}
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		NamedValue namedValue = (NamedValue) jsonModel;
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		String name = namedValue.name;
		// A model holding "" serializes to an object without that key, and parsing that object
		// gives "" again.
		if (name != null && !name.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), namedValue.name);
		}
		String value = namedValue.value;
		if (value != null && !value.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), namedValue.value);
		}
		return jsonObject;
	}
}
