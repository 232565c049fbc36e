/*
 * Serializes a CallBackStrategyInfo model's two integer millisecond settings and two boolean
 * switches to JSON and back. parse reads into the caller's object and stops at a null JSONObject,
 * while toJson writes into the given or a new object and returns it. The boolean switches are
 * written only when true, matching optBoolean's false default on read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CallBackStrategyInfoJsonParser implements JsonParser2 {
	@Override
	public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
		parseFromJson((AdInfo.CallBackStrategyInfo)jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return toJson((AdInfo.CallBackStrategyInfo)jsonModel, jsonObject);
	}

	private static void parseFromJson(AdInfo.CallBackStrategyInfo callBackStrategyInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// An absent key takes the decoded default rather than 0, which is why toJson writes both
		// integer fields even when they are zero; otherwise a stored 0 would read back as the
		// default.
		callBackStrategyInfo.impressionCheckMs = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
		callBackStrategyInfo.callBackAdvanceMs = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
		callBackStrategyInfo.serverCheckSwitch = jsonObject.optBoolean(StringDecoder.decode("", ""));
		callBackStrategyInfo.rewardAdvanceSwitch = jsonObject.optBoolean(StringDecoder.decode("", ""));
	}

	private static JSONObject toJson(AdInfo.CallBackStrategyInfo callBackStrategyInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}

		JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), callBackStrategyInfo.impressionCheckMs);
		JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), callBackStrategyInfo.callBackAdvanceMs);
		if (callBackStrategyInfo.serverCheckSwitch) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), callBackStrategyInfo.serverCheckSwitch);
		}

		if (callBackStrategyInfo.rewardAdvanceSwitch) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), callBackStrategyInfo.rewardAdvanceSwitch);
		}

		return jsonObject;
	}
}
