/*
 * Converts an ad's style configuration, AdInfo.AdStyleConfInfo, to and from a JSONObject under the
 * JsonParser2 contract by casting the model and handing it to a static reader or writer. The
 * reader fills scalar fields, using decoded defaults for three integers, and builds the two nested
 * models adShowVideoH5Info and nativeAdInfo. The writer always emits the defaulted integers and
 * both nested models. It emits every other field only when that field is true or non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdStyleConfInfoParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel object, JSONObject json) {
		// Throws ClassCastException for any other model type.
		readStyleConfInfo((AdInfo.AdStyleConfInfo) object, json);
	}

	@Override
	public final JSONObject toJson(JsonModel object, JSONObject json) {
		return writeStyleConfInfo((AdInfo.AdStyleConfInfo) object, json);
	}

	private static void readStyleConfInfo(AdInfo.AdStyleConfInfo info, JSONObject json) {
		// A null input returns at once and keeps all existing field values and nested models.
		if (json == null) {
			return;
		}

		// These two integers, and adPushIntervalTime further down, fall back to decoded defaults,
		// so the writer must always emit them. If they were left out, they would read back as the
		// default instead of the value that was written.
		info.fullScreenSkipShowTime = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
		info.rewardSkipConfirmSwitch = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
		// optLong returns 0 when the key is missing.
		info.closeDelaySeconds = json.optLong(StringDecoder.decode("", ""));
		info.playableCloseSeconds = json.optLong(StringDecoder.decode("", ""));
		info.rewardVideoInteractSwitch = json.optBoolean(StringDecoder.decode("", ""));
		// Both nested models are replaced by fresh instances on every read. Each one receives null
		// from optJSONObject when its key is absent or is not an object.
		info.adShowVideoH5Info = new AdInfo.AdShowVideoH5Info();
		info.adShowVideoH5Info.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
		info.adPushSwitch = json.optBoolean(StringDecoder.decode("", ""));
		info.adPushShowAfterTime = json.optInt(StringDecoder.decode("", ""));
		info.adPushIntervalTime = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
		info.nativeAdInfo = new AdInfo.NativeAdInfo();
		info.nativeAdInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
		info.useNativeForOuterLiveAd = json.optBoolean(StringDecoder.decode("", ""));
		info.adPushDownloadJumpType = json.optInt(StringDecoder.decode("", ""));
		info.actionBarType = json.optInt(StringDecoder.decode("", ""));
		info.endCardType = json.optInt(StringDecoder.decode("", ""));
		info.confirmCardType = json.optInt(StringDecoder.decode("", ""));
		info.innerAdType = json.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject writeStyleConfInfo(AdInfo.AdStyleConfInfo info, JSONObject json) {
		// A new object is created when none is supplied, and that object is returned.
		if (json == null) {
			json = new JSONObject();
		}
		// Written unconditionally to pair with the read defaults above.
		JsonUtils.putValue(json, StringDecoder.decode("", ""), info.fullScreenSkipShowTime);
		JsonUtils.putValue(json, StringDecoder.decode("", ""), info.rewardSkipConfirmSwitch);
		// Every conditional field here reads back as 0 or false when absent, so skipping it loses
		// nothing.
		if (info.closeDelaySeconds != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.closeDelaySeconds);
		}
		if (info.playableCloseSeconds != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.playableCloseSeconds);
		}
		if (info.rewardVideoInteractSwitch) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.rewardVideoInteractSwitch);
		}
		// The nested model is always passed to putModel, whether or not it holds data.
		JsonUtils.putModel(json, StringDecoder.decode("", ""), info.adShowVideoH5Info);
		if (info.adPushSwitch) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.adPushSwitch);
		}
		if (info.adPushShowAfterTime != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.adPushShowAfterTime);
		}
		// Always written because the reader gives it a decoded default.
		JsonUtils.putValue(json, StringDecoder.decode("", ""), info.adPushIntervalTime);
		JsonUtils.putModel(json, StringDecoder.decode("", ""), info.nativeAdInfo);
		if (info.useNativeForOuterLiveAd) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.useNativeForOuterLiveAd);
		}
		if (info.adPushDownloadJumpType != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.adPushDownloadJumpType);
		}
		if (info.actionBarType != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.actionBarType);
		}
		if (info.endCardType != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.endCardType);
		}
		if (info.confirmCardType != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.confirmCardType);
		}
		if (info.innerAdType != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.innerAdType);
		}
		return json;
	}
}
