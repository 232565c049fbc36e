/*
 * Reads and writes the three integer fields of AdInfo.CutRuleInfo as JSON. Parsing takes each
 * field with optInt, so a missing or non-numeric key becomes 0. Serializing writes only non-zero
 * values, so after a round trip a zero field cannot be told apart from an absent key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CutRuleInfoParser implements JsonParser2 {
	@Override // com.kwad.sdk.core.JsonParser2
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		parseFromJson((AdInfo.CutRuleInfo) jsonModel, json);
	}

	@Override // com.kwad.sdk.core.JsonParser2
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return toJsonObject((AdInfo.CutRuleInfo) jsonModel, json);
	}

	private static void parseFromJson(AdInfo.CutRuleInfo cutRuleInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		cutRuleInfo.picHeight = json.optInt(StringDecoder.decode("", ""));
		cutRuleInfo.viewTopMargin = json.optInt(StringDecoder.decode("", ""));
		cutRuleInfo.safeAreaHeight = json.optInt(StringDecoder.decode("", ""));
	}

	/**
	 * Example: picHeight 120 with viewTopMargin and safeAreaHeight at 0 gives an object that holds
	 * only the picHeight key. Negative values are still written, because only 0 is skipped.
	 */
	private static JSONObject toJsonObject(AdInfo.CutRuleInfo cutRuleInfo, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		if (cutRuleInfo.picHeight != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), cutRuleInfo.picHeight);
		}
		if (cutRuleInfo.viewTopMargin != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), cutRuleInfo.viewTopMargin);
		}
		if (cutRuleInfo.safeAreaHeight != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), cutRuleInfo.safeAreaHeight);
		}
		return json;
	}
}
