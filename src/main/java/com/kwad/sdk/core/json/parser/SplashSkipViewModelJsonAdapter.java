package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.local.SplashSkipViewModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashSkipViewModelJsonAdapter implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		SplashSkipViewModel splashSkipViewModel = (SplashSkipViewModel) jsonModel;
		if (jsonObject == null) {
			return;
		}
		// optInt returns 0 when the key is missing or the value can't be read as a number, so 0
		// stands for no value.
		splashSkipViewModel.skipSecond = jsonObject.optInt(StringDecoder.decode("", ""));
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		SplashSkipViewModel splashSkipViewModel = (SplashSkipViewModel) jsonModel;
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Zero is left out, matching the parse default: a model with skipSecond 0 writes an empty
		// object and reading that gives 0 again.
		if (splashSkipViewModel.skipSecond != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), splashSkipViewModel.skipSecond);
		}
		return jsonObject;
	}
}
