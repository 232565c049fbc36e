/*
 * Converts AdInfo.AdConversionInfo.DeeplinkItemInfo to and from JSON: two integer lists, sceneConf
 * and areaConf, plus a url string. Parsing always gives both lists new instances, filled from the
 * matching arrays when present, then reads url with a JSON null mapped to empty. Writing passes
 * both lists to JsonUtils.putValue without a check and adds url only when it has text.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DeeplinkItemInfoParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		parseFromJson((AdInfo.AdConversionInfo.DeeplinkItemInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return toJsonObject((AdInfo.AdConversionInfo.DeeplinkItemInfo) jsonModel, json);
	}

	private static void parseFromJson(final AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		// The list is replaced even when the array is missing, so after parsing it is non-null and
		// possibly empty.
		deeplinkItemInfo.sceneConf = new ArrayList<>();
		final JSONArray sceneConfArray = json.optJSONArray(StringDecoder.decode("", ""));
		if (sceneConfArray != null) {
			for (int i = 0; i < sceneConfArray.length(); i++) {
				// Each element is cast to Integer. An element that org.json did not store as an
				// Integer, such as a string or a fractional number like 1.5, makes the cast throw
				// ClassCastException.
				deeplinkItemInfo.sceneConf.add((Integer) sceneConfArray.opt(i));
			}
		}
		deeplinkItemInfo.areaConf = new ArrayList<>();
		final JSONArray areaConfArray = json.optJSONArray(StringDecoder.decode("", ""));
		if (areaConfArray != null) {
			for (int i = 0; i < areaConfArray.length(); i++) {
				deeplinkItemInfo.areaConf.add((Integer) areaConfArray.opt(i));
			}
		}
		deeplinkItemInfo.url = json.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(deeplinkItemInfo.url)) {
			deeplinkItemInfo.url = "";
		}
	}

	private static JSONObject toJsonObject(final AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Both lists are written as they are, whether null or empty, unlike url below.
		JsonUtils.putValue(json, StringDecoder.decode("", ""), deeplinkItemInfo.sceneConf);
		JsonUtils.putValue(json, StringDecoder.decode("", ""), deeplinkItemInfo.areaConf);
		if (deeplinkItemInfo.url != null && !deeplinkItemInfo.url.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), deeplinkItemInfo.url);
		}
		return json;
	}
}
