/*
 * Reads and writes the three integer fields of AdStyleInfo.PlayDetailInfo.DetailCommonInfo through
 * the JsonParser2 interface. parseJson casts the model and reads each field with optInt. toJson
 * adds a key only for a non-zero field, into the given object or a new one. A value of 0 and a
 * missing key are therefore treated the same in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DetailCommonInfoParser implements JsonParser2 {
	@Override // com.kwad.sdk.core.JsonParser2
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		parseFromJson((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) jsonModel, json);
	}

	@Override // com.kwad.sdk.core.JsonParser2
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return toJsonObject((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) jsonModel, json);
	}

	/**
	 * A null json leaves the fields as they were. Otherwise each optInt call replaces its field: 0
	 * for a missing or non-numeric key, a numeric string converted, and a fraction such as 2.9
	 * truncated to 2.
	 */
	private static void parseFromJson(AdStyleInfo.PlayDetailInfo.DetailCommonInfo detailCommonInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		detailCommonInfo.middleEndcardShowTime = json.optInt(StringDecoder.decode("", ""));
		detailCommonInfo.rewardFullClickSwitch = json.optInt(StringDecoder.decode("", ""));
		detailCommonInfo.rewardInteractionType = json.optInt(StringDecoder.decode("", ""));
	}

	/**
	 * Only 0 is skipped, so negative values are written. Example: middleEndcardShowTime 5 with the
	 * other two at 0 gives a one-key object.
	 */
	private static JSONObject toJsonObject(AdStyleInfo.PlayDetailInfo.DetailCommonInfo detailCommonInfo, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		if (detailCommonInfo.middleEndcardShowTime != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), detailCommonInfo.middleEndcardShowTime);
		}
		if (detailCommonInfo.rewardFullClickSwitch != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), detailCommonInfo.rewardFullClickSwitch);
		}
		if (detailCommonInfo.rewardInteractionType != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), detailCommonInfo.rewardInteractionType);
		}
		return json;
	}
}
