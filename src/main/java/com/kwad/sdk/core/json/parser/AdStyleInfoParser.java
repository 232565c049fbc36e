/*
 * Converts an ad's display-style model, AdStyleInfo, to and from a JSONObject under the
 * JsonParser2 contract through a cast and a static reader and writer. Most of the content is five
 * nested models that are rebuilt on read and always handed to putModel on write. A string and a
 * boolean are written only when they are non-empty or true.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdStyleInfoParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel object, JSONObject json) {
		// A model of any other type fails the cast with ClassCastException.
		readStyleInfo((AdStyleInfo) object, json);
	}

	@Override
	public final JSONObject toJson(JsonModel object, JSONObject json) {
		return writeStyleInfo((AdStyleInfo) object, json);
	}

	private static void readStyleInfo(AdStyleInfo info, JSONObject json) {
		// A null input leaves all nested models and fields as they were.
		if (json == null) {
			return;
		}

		// Each nested model is created new on every read, which discards any earlier instance. It
		// receives null from optJSONObject when its key is missing or is not an object.
		info.playDetailInfo = new AdStyleInfo.PlayDetailInfo();
		info.playDetailInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
		info.playEndInfo = new AdStyleInfo.PlayEndInfo();
		info.playEndInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
		info.feedAdInfo = new AdStyleInfo.FeedAdInfo();
		info.feedAdInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
		info.adBrowseInfo = new AdStyleInfo.AdBrowseInfo();
		info.adBrowseInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
		info.extraDisplayInfo = new AdStyleInfo.ExtraDisplayInfo();
		info.extraDisplayInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
		info.playableExtraData = json.optString(StringDecoder.decode("", ""));

		// A JSON null arrives from optString as the text "null". Turning it into empty lets the
		// writer's check below leave it out.
		if (JSONObject.NULL.toString().equals(info.playableExtraData)) {
			info.playableExtraData = "";
		}
		info.slideClick = json.optBoolean(StringDecoder.decode("", ""));
	}

	private static JSONObject writeStyleInfo(AdStyleInfo info, JSONObject json) {
		// A new object is made when the caller passes null, and that object is returned.
		if (json == null) {
			json = new JSONObject();
		}
		// All five nested models go to putModel unconditionally.
		JsonUtils.putModel(json, StringDecoder.decode("", ""), info.playDetailInfo);
		JsonUtils.putModel(json, StringDecoder.decode("", ""), info.playEndInfo);
		JsonUtils.putModel(json, StringDecoder.decode("", ""), info.feedAdInfo);
		JsonUtils.putModel(json, StringDecoder.decode("", ""), info.adBrowseInfo);
		JsonUtils.putModel(json, StringDecoder.decode("", ""), info.extraDisplayInfo);

		// Both null and empty strings are skipped, and either one reads back as empty.
		if (info.playableExtraData != null && !info.playableExtraData.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.playableExtraData);
		}

		// False is left out because optBoolean returns false for a missing key.
		if (info.slideClick) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.slideClick);
		}
		return json;
	}
}
