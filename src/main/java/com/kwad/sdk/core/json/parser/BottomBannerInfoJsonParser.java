/*
 * Reads and writes the two integer fields of a BottomBannerInfo model as JSON. Both public methods
 * cast the JsonModel to that type before delegating. toJson adds a key only for a non-zero value,
 * and parse uses optInt, whose default of 0 for a missing key recreates the omitted value, so a
 * write followed by a read returns the same numbers. A null JSONObject makes parse a no-op and
 * makes toJson start from an empty object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BottomBannerInfoJsonParser implements JsonParser2 {
	@Override
	public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
		parseFromJson((AdMatrixInfo.BottomBannerInfo)jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return toJson((AdMatrixInfo.BottomBannerInfo)jsonModel, jsonObject);
	}

	private static void parseFromJson(AdMatrixInfo.BottomBannerInfo bottomBannerInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		bottomBannerInfo.bannerSizeType = jsonObject.optInt(StringDecoder.decode("", ""));
		bottomBannerInfo.bannerAdType = jsonObject.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject toJson(AdMatrixInfo.BottomBannerInfo bottomBannerInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}

		if (bottomBannerInfo.bannerSizeType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), bottomBannerInfo.bannerSizeType);
		}

		if (bottomBannerInfo.bannerAdType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), bottomBannerInfo.bannerAdType);
		}

		return jsonObject;
	}
}
