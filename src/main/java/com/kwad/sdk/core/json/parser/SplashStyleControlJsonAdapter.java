package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashStyleControlJsonAdapter implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		StatusInfo.SplashStyleControl splashStyleControl = (StatusInfo.SplashStyleControl) jsonModel;
		if (jsonObject == null) {
			return;
		}
		// optBoolean returns false for a missing key and for any value that is neither a boolean
		// nor the text "true" or "false" in any letter case.
		splashStyleControl.disableShake = jsonObject.optBoolean(StringDecoder.decode("", ""));
		splashStyleControl.disableRotate = jsonObject.optBoolean(StringDecoder.decode("", ""));
		splashStyleControl.disableSlide = jsonObject.optBoolean(StringDecoder.decode("", ""));
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		StatusInfo.SplashStyleControl splashStyleControl = (StatusInfo.SplashStyleControl) jsonModel;
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Only true flags are written, so an all-false model serializes to an empty object and
		// parsing that object gives back all false.
		if (splashStyleControl.disableShake) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), splashStyleControl.disableShake);
		}
		if (splashStyleControl.disableRotate) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), splashStyleControl.disableRotate);
		}
		if (splashStyleControl.disableSlide) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), splashStyleControl.disableSlide);
		}
		return jsonObject;
	}
}
