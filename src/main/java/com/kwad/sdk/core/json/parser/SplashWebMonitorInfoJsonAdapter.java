package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.monitor.SplashWebMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashWebMonitorInfoJsonAdapter implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		SplashWebMonitorInfo splashWebMonitorInfo = (SplashWebMonitorInfo) jsonModel;
		if (jsonObject == null) {
			return;
		}
		splashWebMonitorInfo.event = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.event)) {
			splashWebMonitorInfo.event = "";
		}
		// status and timeType use optInt and durationMs uses optLong, each defaulting to 0 when
		// the key is missing or not numeric.
		splashWebMonitorInfo.status = jsonObject.optInt(StringDecoder.decode("", ""));
		splashWebMonitorInfo.url = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.url)) {
			splashWebMonitorInfo.url = "";
		}
		splashWebMonitorInfo.sceneId = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.sceneId)) {
			splashWebMonitorInfo.sceneId = "";
		}
		splashWebMonitorInfo.durationMs = jsonObject.optLong(StringDecoder.decode("", ""));
		splashWebMonitorInfo.timeType = jsonObject.optInt(StringDecoder.decode("", ""));
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		SplashWebMonitorInfo splashWebMonitorInfo = (SplashWebMonitorInfo) jsonModel;
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		String event = splashWebMonitorInfo.event;
		if (event != null && !event.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), splashWebMonitorInfo.event);
		}
		if (splashWebMonitorInfo.status != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), splashWebMonitorInfo.status);
		}
		String url = splashWebMonitorInfo.url;
		// url and sceneId follow the same rule as event: null and "" are both omitted.
		if (url != null && !url.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), splashWebMonitorInfo.url);
		}
		String sceneId = splashWebMonitorInfo.sceneId;
		if (sceneId != null && !sceneId.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), splashWebMonitorInfo.sceneId);
		}
		// durationMs is a long, so a duration of 0 ms is dropped like an unset one; a reader can't
		// tell the two apart.
		if (splashWebMonitorInfo.durationMs != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), splashWebMonitorInfo.durationMs);
		}
		if (splashWebMonitorInfo.timeType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), splashWebMonitorInfo.timeType);
		}
		return jsonObject;
	}
}
