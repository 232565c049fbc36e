/*
 * Maps the single int field of a TachikomaValue to and from a JSONObject. parseJson and toJson
 * each cast the model and delegate to a private static helper.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaValue;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaValueParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel tachikomaValue, JSONObject jSONObject) {
		readTachikomaValue((TachikomaValue) tachikomaValue, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel tachikomaValue, JSONObject jSONObject) {
		return writeTachikomaValue((TachikomaValue) tachikomaValue, jSONObject);
	}

	private static void readTachikomaValue(TachikomaValue tachikomaValue, JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		// The fallback for a missing or non-numeric entry is parsed from a decoded string on every
		// call. new Integer throws NumberFormatException if that text is not a decimal int.
		tachikomaValue.value = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
	}

	private static JSONObject writeTachikomaValue(TachikomaValue tachikomaValue, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// Unlike the other parsers in this package, this one writes the value even when it is
		// zero, so the key is present in every output.
		com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaValue.value);
		return jSONObject;
	}
}
