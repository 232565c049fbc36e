/*
 * Maps a CommercialReport to and from a JSONObject through the JsonParser2 interface: parseJson
 * and toJson cast the generic model and pass it to private static helpers. Reading fills status,
 * url, packageName and appName, and a missing string key or a JSON null becomes an empty string.
 * Writing adds only fields that are non-zero or non-empty, so a report left at defaults produces
 * no keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialReport;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialInfoParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		// The cast throws ClassCastException if the model is not a CommercialReport.
		parseFromJson((CommercialReport) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return toJsonObject((CommercialReport) jsonModel, json);
	}

	/**
	 * A null json returns at once and leaves every field of the report as it was. Otherwise optInt
	 * gives status 0 for a missing or non-numeric key.
	 */
	private static void parseFromJson(final CommercialReport commercialReport, JSONObject json) {
		if (json == null) {
			return;
		}
		commercialReport.status = json.optInt(StringDecoder.decode("", ""));
		commercialReport.url = json.optString(StringDecoder.decode("", ""));
		// For a JSON null value optString returns the text of JSONObject.NULL, and this comparison
		// turns it back into an empty string so toJson later leaves the field out.
		if (JSONObject.NULL.toString().equals(commercialReport.url)) {
			commercialReport.url = "";
		}
		commercialReport.packageName = json.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(commercialReport.packageName)) {
			commercialReport.packageName = "";
		}
		commercialReport.appName = json.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(commercialReport.appName)) {
			commercialReport.appName = "";
		}
	}

	/**
	 * The caller's object is reused when given, so its existing keys stay unless overwritten. A
	 * status of 0 or a null or empty string is skipped, which matches what parseFromJson produces
	 * for missing keys.
	 */
	private static JSONObject toJsonObject(final CommercialReport commercialReport, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		if (commercialReport.status != 0) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialReport.status);
		}
		if (commercialReport.url != null && !commercialReport.url.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialReport.url);
		}
		if (commercialReport.packageName != null && !commercialReport.packageName.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialReport.packageName);
		}
		if (commercialReport.appName != null && !commercialReport.appName.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialReport.appName);
		}
		return json;
	}
}
