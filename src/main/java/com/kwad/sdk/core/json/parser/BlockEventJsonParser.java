/*
 * Converts a BlockEvent model to and from JSON, including a nested array of stack trace samples.
 * parse fills the caller's BlockEvent in place and does nothing when the JSONObject is null.
 * toJson writes into the given object or a fresh one and returns it. Zero numbers and empty
 * strings are left out when writing and come back as 0 or an empty string when reading, but the
 * two fields with non-zero read defaults are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BlockEventJsonParser implements JsonParser2 {
	@Override
	public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
		parseFromJson((BlockEvent)jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return toJson((BlockEvent)jsonModel, jsonObject);
	}

	private static void parseFromJson(BlockEvent blockEvent, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		blockEvent.blockDuration = jsonObject.optLong(StringDecoder.decode("", ""));
		// When the key is absent, the decoded default applies instead of 0, so toJson must write
		// out a stored 0 for the round trip to keep it.
		blockEvent.blockTimeThreshold = jsonObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
		blockEvent.blockLoopInterval = jsonObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
		blockEvent.calcBlockOverhead = jsonObject.optLong(StringDecoder.decode("", ""));
		blockEvent.currentActivity = jsonObject.optString(StringDecoder.decode("", ""));
		// optString turns a JSON null into the text of JSONObject.NULL; this maps that back to an
		// empty string, which toJson then skips.
		if (JSONObject.NULL.toString().equals(blockEvent.currentActivity)) {
			blockEvent.currentActivity = "";
		}

		blockEvent.processName = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(blockEvent.processName)) {
			blockEvent.processName = "";
		}

		// The list is replaced on each parse of a non-null object, so samples from an earlier
		// parse are dropped and an absent array leaves an empty list.
		blockEvent.stackTraceSample = new ArrayList<>();
		JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
		if (jsonArray != null) {
			for(int i = 0; i < jsonArray.length(); ++i) {
				BlockEvent.StackTraceInfo stackTraceInfo = new BlockEvent.StackTraceInfo();
				stackTraceInfo.parseJson(jsonArray.optJSONObject(i));
				blockEvent.stackTraceSample.add(stackTraceInfo);
			}

		}
	}

	private static JSONObject toJson(BlockEvent blockEvent, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}

		if (blockEvent.blockDuration != 0L) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockEvent.blockDuration);
		}

		JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockEvent.blockTimeThreshold);
		JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockEvent.blockLoopInterval);
		if (blockEvent.calcBlockOverhead != 0L) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockEvent.calcBlockOverhead);
		}

		if (blockEvent.currentActivity != null && !blockEvent.currentActivity.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockEvent.currentActivity);
		}

		if (blockEvent.processName != null && !blockEvent.processName.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockEvent.processName);
		}

		JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockEvent.stackTraceSample);
		return jsonObject;
	}
}
