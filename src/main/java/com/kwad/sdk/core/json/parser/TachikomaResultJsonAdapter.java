package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.handler.TachikomaResultHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaResultJsonAdapter implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		TachikomaResultHandler.ResultData resultData = (TachikomaResultHandler.ResultData) jsonModel;
		if (jsonObject == null) {
			return;
		}
		// status and errorCode read as 0 when missing; errorMsg reads as "" when missing or JSON
		// null.
		resultData.status = jsonObject.optInt(StringDecoder.decode("", ""));
		resultData.errorCode = jsonObject.optInt(StringDecoder.decode("", ""));
		resultData.errorMsg = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(resultData.errorMsg)) {
			resultData.errorMsg = "";
		}
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		TachikomaResultHandler.ResultData resultData = (TachikomaResultHandler.ResultData) jsonModel;
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// A status or errorCode of 0 is omitted, and so is a null or empty errorMsg, so a result
		// with all defaults serializes to an empty object.
		if (resultData.status != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), resultData.status);
		}
		if (resultData.errorCode != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), resultData.errorCode);
		}
		String errorMsg = resultData.errorMsg;
		if (errorMsg != null && !errorMsg.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), resultData.errorMsg);
		}
		return jsonObject;
	}
}
