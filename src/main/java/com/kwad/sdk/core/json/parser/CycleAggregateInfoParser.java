/*
 * Converts the three icon URL strings of AdMatrixInfo.CycleAggregateInfo to and from JSON.
 * parseJson casts the model and reads each URL with optString, replacing a JSON null with an empty
 * string. toJson writes each URL only when it is non-null and non-empty, into the supplied object
 * or into a new one when that is null.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CycleAggregateInfoParser implements JsonParser2 {
	@Override // com.kwad.sdk.core.JsonParser2
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		parseFromJson((AdMatrixInfo.CycleAggregateInfo) jsonModel, json);
	}

	@Override // com.kwad.sdk.core.JsonParser2
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return toJsonObject((AdMatrixInfo.CycleAggregateInfo) jsonModel, json);
	}

	/**
	 * A null json returns early and keeps the previous URL values. Otherwise all three fields are
	 * reassigned and each ends non-null.
	 */
	private static void parseFromJson(AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		cycleAggregateInfo.cutIconUrl = json.optString(StringDecoder.decode("", ""));
		// optString renders a JSON null as the text of JSONObject.NULL, and this maps it to an
		// empty string so the URL is treated as absent.
		if (JSONObject.NULL.toString().equals(cycleAggregateInfo.cutIconUrl)) {
			cycleAggregateInfo.cutIconUrl = "";
		}
		cycleAggregateInfo.refreshIconUrl = json.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(cycleAggregateInfo.refreshIconUrl)) {
			cycleAggregateInfo.refreshIconUrl = "";
		}
		cycleAggregateInfo.convertIconUrl = json.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(cycleAggregateInfo.convertIconUrl)) {
			cycleAggregateInfo.convertIconUrl = "";
		}
	}

	/**
	 * Empty URLs are skipped, so a model parsed from an object without a key serializes without
	 * that key. Keys already present in a caller-supplied object are never removed.
	 */
	private static JSONObject toJsonObject(AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		if (cycleAggregateInfo.cutIconUrl != null && !cycleAggregateInfo.cutIconUrl.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), cycleAggregateInfo.cutIconUrl);
		}
		if (cycleAggregateInfo.refreshIconUrl != null && !cycleAggregateInfo.refreshIconUrl.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), cycleAggregateInfo.refreshIconUrl);
		}
		if (cycleAggregateInfo.convertIconUrl != null && !cycleAggregateInfo.convertIconUrl.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), cycleAggregateInfo.convertIconUrl);
		}
		return json;
	}
}
