/*
 * Copies an ad's load and download status between AdStatusInfo and a JSONObject under the
 * JsonParser2 contract. The model is cast and handed to a static reader and writer, and the writer
 * emits only non-default values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdStatusInfoParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel object, JSONObject json) {
		// A model of any other type fails the cast with ClassCastException.
		readStatusInfo((AdStatusInfo) object, json);
	}

	@Override
	public final JSONObject toJson(JsonModel object, JSONObject json) {
		return writeStatusInfo((AdStatusInfo) object, json);
	}

	private static void readStatusInfo(AdStatusInfo info, JSONObject json) {
		// Null input leaves the model untouched.
		if (json == null) {
			return;
		}

		// Every field is read without a fallback, so a missing key becomes false or 0.
		info.loadFromCache = json.optBoolean(StringDecoder.decode("", ""));
		info.loadDataTime = json.optLong(StringDecoder.decode("", ""));
		info.downloadFinishTime = json.optLong(StringDecoder.decode("", ""));
		info.downloadType = json.optInt(StringDecoder.decode("", ""));
		info.downloadSize = json.optLong(StringDecoder.decode("", ""));
		info.downloadStatus = json.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject writeStatusInfo(AdStatusInfo info, JSONObject json) {
		// A null target is replaced by a new object, which is then returned.
		if (json == null) {
			json = new JSONObject();
		}
		// Each field is written only when it is true or non-zero. Because the reader falls back to
		// the same values, writing and then reading restores every field.
		if (info.loadFromCache) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.loadFromCache);
		}
		if (info.loadDataTime != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.loadDataTime);
		}
		if (info.downloadFinishTime != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.downloadFinishTime);
		}
		if (info.downloadType != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.downloadType);
		}
		if (info.downloadSize != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.downloadSize);
		}
		if (info.downloadStatus != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), info.downloadStatus);
		}
		return json;
	}
}
