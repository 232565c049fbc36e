/*
 * Reads and writes the single integer version field of TachikomaInfo as JSON through the
 * JsonParser2 interface. A version of 0 counts as absent in both directions: a missing key parses
 * to 0, and a version of 0 is not written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaInfoParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		parseFromJson((TachikomaInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return toJsonObject((TachikomaInfo) jsonModel, json);
	}

	private static void parseFromJson(final TachikomaInfo tachikomaInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		// optInt returns 0 for a missing or non-numeric key, which toJsonObject then leaves out.
		tachikomaInfo.version = json.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject toJsonObject(final TachikomaInfo tachikomaInfo, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		if (tachikomaInfo.version != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), tachikomaInfo.version);
		}
		return json;
	}
}
