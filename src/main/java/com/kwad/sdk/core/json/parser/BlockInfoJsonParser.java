/*
 * Maps a BlockInfo model's two string fields and two boolean flags to and from JSON. parse
 * overwrites the caller's fields and returns early on a null JSONObject, while toJson fills the
 * given or a new JSONObject and returns it. Only non-empty strings and true flags are written.
 * parse restores these exactly, since absent keys read back as an empty string and false.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.block.BlockInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BlockInfoJsonParser implements JsonParser2 {
	@Override
	public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
		parseFromJson((BlockInfo)jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return toJson((BlockInfo)jsonModel, jsonObject);
	}

	private static void parseFromJson(BlockInfo blockInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		blockInfo.threadInfo = jsonObject.optString(StringDecoder.decode("", ""));
		// A JSON null arrives from optString as the text of JSONObject.NULL, so it is normalized
		// to an empty string, the same value an absent key gives.
		if (JSONObject.NULL.toString().equals(blockInfo.threadInfo)) {
			blockInfo.threadInfo = "";
		}

		blockInfo.errorMsg = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(blockInfo.errorMsg)) {
			blockInfo.errorMsg = "";
		}

		blockInfo.hasStackTrace = jsonObject.optBoolean(StringDecoder.decode("", ""));
		blockInfo.isTimeout = jsonObject.optBoolean(StringDecoder.decode("", ""));
	}

	private static JSONObject toJson(BlockInfo blockInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}

		if (blockInfo.threadInfo != null && !blockInfo.threadInfo.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockInfo.threadInfo);
		}

		if (blockInfo.errorMsg != null && !blockInfo.errorMsg.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockInfo.errorMsg);
		}

		if (blockInfo.hasStackTrace) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockInfo.hasStackTrace);
		}

		if (blockInfo.isTimeout) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockInfo.isTimeout);
		}

		return jsonObject;
	}
}
