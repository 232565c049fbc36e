package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.misc.values.model.NamedValue;
import com.kwad.sdk.misc.values.model.NamedValueList;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NamedValueListJsonAdapter implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		NamedValueList namedValueList = (NamedValueList) jsonModel;
		if (jsonObject == null) {
			return;
		}
		// The list is replaced before the array is looked up, so a missing or non-array entry
		// leaves an empty list, not null or the old contents.
		namedValueList.values = new ArrayList();
		JSONArray optJSONArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
		if (optJSONArray != null) {
			for (int i = 0; i < optJSONArray.length(); i++) {
				NamedValue namedValue = new NamedValue();
				// optJSONObject gives null for an entry that is not an object; a NamedValue is
				// still added for it, so the list length matches the array length.
				namedValue.parseJson(optJSONArray.optJSONObject(i));
				namedValueList.values.add(namedValue);
			}
		}
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		NamedValueList namedValueList = (NamedValueList) jsonModel;
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), namedValueList.values);
		return jsonObject;
	}
}
