/*
 * Transfers a ReportExtras model's two integer fields, reportCount and reportInterval, between the
 * object and JSON. The public overrides cast the JsonModel and call private static helpers.
 * Writing drops a zero field, and reading with optInt turns an absent key back into 0, so omitted
 * values round-trip. parse on a null JSONObject changes nothing, while toJson on a null one builds
 * and returns a new object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportEvent;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ReportCountJsonParser implements JsonParser2 {
	@Override
	public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
		parseFromJson((ReportEvent.ReportExtras)jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return toJson((ReportEvent.ReportExtras)jsonModel, jsonObject);
	}

	private static void parseFromJson(ReportEvent.ReportExtras reportExtras, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		reportExtras.reportCount = jsonObject.optInt(StringDecoder.decode("", ""));
		reportExtras.reportInterval = jsonObject.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject toJson(ReportEvent.ReportExtras reportExtras, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}

		if (reportExtras.reportCount != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), reportExtras.reportCount);
		}

		if (reportExtras.reportInterval != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), reportExtras.reportInterval);
		}

		return jsonObject;
	}
}
