package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.AdRequestInfo;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StatusInfoJsonAdapter implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		StatusInfo statusInfo = (StatusInfo) jsonModel;
		if (jsonObject == null) {
			return;
		}
		statusInfo.code = jsonObject.optInt(StringDecoder.decode("", ""));
		statusInfo.type = jsonObject.optInt(StringDecoder.decode("", ""));
		// Both nested models are created on every non-null parse, present or not, so these fields
		// are not left null; optJSONObject passes null to parseJson when the key is absent.
		statusInfo.splashAdInfo = new StatusInfo.SplashAdInfo();
		statusInfo.splashAdInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
		statusInfo.nativeAdRequestInfo = new StatusInfo.NativeAdRequestInfo();
		statusInfo.nativeAdRequestInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
		// The list is reset first; each array element becomes one AdRequestInfo, with a non-object
		// element still producing an entry parsed from null.
		statusInfo.adRequestInfos = new ArrayList();
		JSONArray optJSONArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
		if (optJSONArray != null) {
			for (int i = 0; i < optJSONArray.length(); i++) {
				AdRequestInfo adRequestInfo = new AdRequestInfo();
				adRequestInfo.parseJson(optJSONArray.optJSONObject(i));
				statusInfo.adRequestInfos.add(adRequestInfo);
			}
		}
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		StatusInfo statusInfo = (StatusInfo) jsonModel;
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		if (statusInfo.code != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), statusInfo.code);
		}
		if (statusInfo.type != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), statusInfo.type);
		}
		// The nested models and the list are passed on without a zero or empty check, unlike code
		// and type.
		JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), statusInfo.splashAdInfo);
		JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), statusInfo.nativeAdRequestInfo);
		JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), statusInfo.adRequestInfos);
		return jsonObject;
	}
}
