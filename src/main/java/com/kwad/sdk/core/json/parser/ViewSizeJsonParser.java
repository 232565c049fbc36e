/*
 * Reads and writes the single height field of a ViewSize model as JSON. parse casts the JsonModel
 * and sets height from optInt, so a missing key gives 0, and it ignores a null JSONObject. toJson
 * writes height only when it is non-zero, into the supplied object or a new one when that is null,
 * then returns that object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.ViewSize;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ViewSizeJsonParser implements JsonParser2 {
	@Override
	public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
		parseFromJson((ViewSize)jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return toJson((ViewSize)jsonModel, jsonObject);
	}

	private static void parseFromJson(ViewSize viewSize, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		viewSize.height = jsonObject.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject toJson(ViewSize viewSize, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}

		if (viewSize.height != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), viewSize.height);
		}

		return jsonObject;
	}
}
