/*
 * Converts a splash-ad settings model to and from a JSONObject under the JsonParser2 contract.
 * parseJson and toJson cast the generic model to AdInfo.AdSplashInfo and hand it to a private
 * static reader or writer, and no state is kept between calls. The reader copies each key into a
 * field, uses a decoded default for some integers, and rebuilds the nested cut-rule model. The
 * writer puts the same fields back but leaves out zero, false and empty values whose absence reads
 * back the same.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdSplashInfoParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel object, JSONObject json) {
		// The cast throws ClassCastException if any other model type is passed in.
		readSplashInfo((AdInfo.AdSplashInfo) object, json);
	}

	@Override
	public final JSONObject toJson(JsonModel object, JSONObject json) {
		// Returns the object it was given after filling it in, or a new object when that argument
		// was null.
		return writeSplashInfo((AdInfo.AdSplashInfo) object, json);
	}

	private static void readSplashInfo(AdInfo.AdSplashInfo info, JSONObject json) {
		// A null input leaves every field of the model as it was, including cutRuleInfo.
		if (json == null) {
			return;
		}

		// The fields read with an explicit default are the ones the writer always emits, because
		// an absent key would read back as that default rather than as zero.
		info.logoPosition = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
		info.mute = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
		// optInt with no fallback yields 0 when the key is missing or not numeric, which matches
		// the writer's rule of leaving out 0.
		info.skipType = json.optInt(StringDecoder.decode("", ""));
		info.skipTips = json.optString(StringDecoder.decode("", ""));

		// org.json turns a JSON null into the text "null". Mapping that text to empty lets the
		// writer's empty check drop it again.
		if (JSONObject.NULL.toString().equals(info.skipTips)) {
			info.skipTips = "";
		}
		info.speakerMuteIconUrl = json.optString(StringDecoder.decode("", ""));

		if (JSONObject.NULL.toString().equals(info.speakerMuteIconUrl)) {
			info.speakerMuteIconUrl = "";
		}
		info.speakerIconUrl = json.optString(StringDecoder.decode("", ""));

		if (JSONObject.NULL.toString().equals(info.speakerIconUrl)) {
			info.speakerIconUrl = "";
		}
		info.imageDisplaySecond = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
		info.videoDisplaySecond = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
		info.countdownShow = json.optInt(StringDecoder.decode("", ""));
		info.fullScreenClickSwitch = json.optInt(StringDecoder.decode("", ""));
		info.skipButtonPosition = json.optInt(StringDecoder.decode("", ""));
		info.splashShowClickButtonSwitch = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
		info.skipSecond = json.optInt(StringDecoder.decode("", ""));
		info.impressionStatisticalChangeSwitch = json.optBoolean(StringDecoder.decode("", ""));
		info.impressionLimitSize = json.optDouble(StringDecoder.decode("", ""));
		// A fresh nested model is created on every read, which discards any earlier one.
		// optJSONObject passes null when the key is absent or is not an object.
		info.cutRuleInfo = new AdInfo.CutRuleInfo();
		info.cutRuleInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
	}

	private static JSONObject writeSplashInfo(AdInfo.AdSplashInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		JsonUtils.putValue(json, StringDecoder.decode("", ""), info.logoPosition);
		JsonUtils.putValue(json, StringDecoder.decode("", ""), info.mute);
		// Zero, false and empty fields are skipped to keep the output small, and reading the
		// output back still yields those same values.
		if (info.skipType != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.skipType);
		}

		if (info.skipTips != null && !info.skipTips.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.skipTips);
		}

		if (info.speakerMuteIconUrl != null && !info.speakerMuteIconUrl.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.speakerMuteIconUrl);
		}

		if (info.speakerIconUrl != null && !info.speakerIconUrl.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.speakerIconUrl);
		}
		// Written unconditionally, like logoPosition and mute, because each has a read default.
		JsonUtils.putValue(json, StringDecoder.decode("", ""), info.imageDisplaySecond);
		JsonUtils.putValue(json, StringDecoder.decode("", ""), info.videoDisplaySecond);
		if (info.countdownShow != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.countdownShow);
		}
		if (info.fullScreenClickSwitch != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.fullScreenClickSwitch);
		}
		if (info.skipButtonPosition != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.skipButtonPosition);
		}
		JsonUtils.putValue(json, StringDecoder.decode("", ""), info.splashShowClickButtonSwitch);
		if (info.skipSecond != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.skipSecond);
		}
		if (info.impressionStatisticalChangeSwitch) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.impressionStatisticalChangeSwitch);
		}
		if (info.impressionLimitSize != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.impressionLimitSize);
		}
		// The nested model always goes to putModel, whether or not it was ever set.
		JsonUtils.putModel(json, StringDecoder.decode("", ""), info.cutRuleInfo);
		return json;
	}
}
