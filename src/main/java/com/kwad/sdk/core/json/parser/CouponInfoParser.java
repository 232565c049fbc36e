/*
 * Converts the seven display strings of a CouponInfo to and from JSON for the JsonParser2
 * interface. parseJson casts the model and reads each string key in a fixed order, turning a JSON
 * null into an empty string. toJson writes back only the strings that are neither null nor empty,
 * into the given object or a new one. Because missing keys read as empty and empty strings are not
 * written, parsing and then serializing keeps only the keys that held text.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CouponInfoParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		// The cast throws ClassCastException when the model is some other JsonModel type.
		parseFromJson((CouponInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return toJsonObject((CouponInfo) jsonModel, json);
	}

	/**
	 * Fields change only when json is non-null. Each one is then set from optString, which gives
	 * an empty string for a missing key, so every field is non-null after the call.
	 */
	private static void parseFromJson(final CouponInfo couponInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		couponInfo.displayName = json.optString(StringDecoder.decode("", ""));
		// A JSON null comes back as the text of JSONObject.NULL and is replaced here. A real
		// string value with that same text is cleared in the same way.
		if (JSONObject.NULL.toString().equals(couponInfo.displayName)) {
			couponInfo.displayName = "";
		}
		couponInfo.displayTitle = json.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(couponInfo.displayTitle)) {
			couponInfo.displayTitle = "";
		}
		couponInfo.displayValue = json.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(couponInfo.displayValue)) {
			couponInfo.displayValue = "";
		}
		couponInfo.displayBase = json.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(couponInfo.displayBase)) {
			couponInfo.displayBase = "";
		}
		couponInfo.displayType = json.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(couponInfo.displayType)) {
			couponInfo.displayType = "";
		}
		couponInfo.displayActionWords = json.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(couponInfo.displayActionWords)) {
			couponInfo.displayActionWords = "";
		}
		couponInfo.displayDiscount = json.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(couponInfo.displayDiscount)) {
			couponInfo.displayDiscount = "";
		}
	}

	/**
	 * Each field is checked for null before equals so that a model built without parsing does not
	 * throw. Example: displayName "x" with the other six empty gives an object with a single key.
	 */
	private static JSONObject toJsonObject(final CouponInfo couponInfo, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		if (couponInfo.displayName != null && !couponInfo.displayName.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), couponInfo.displayName);
		}
		if (couponInfo.displayTitle != null && !couponInfo.displayTitle.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), couponInfo.displayTitle);
		}
		if (couponInfo.displayValue != null && !couponInfo.displayValue.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), couponInfo.displayValue);
		}
		if (couponInfo.displayBase != null && !couponInfo.displayBase.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), couponInfo.displayBase);
		}
		if (couponInfo.displayType != null && !couponInfo.displayType.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), couponInfo.displayType);
		}
		if (couponInfo.displayActionWords != null && !couponInfo.displayActionWords.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), couponInfo.displayActionWords);
		}
		if (couponInfo.displayDiscount != null && !couponInfo.displayDiscount.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), couponInfo.displayDiscount);
		}
		return json;
	}
}
