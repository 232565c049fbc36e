/*
 * Serializes the three string lists of a CrashInfo and its ratio. parseJson always replaces logs,
 * errors and extras with new lists, fills them from the matching arrays when those are present,
 * and then reads ratio with a fallback. toJson writes all four values without any check for
 * defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.CrashInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CrashInfoParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		parseFromJson((CrashInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return toJsonObject((CrashInfo) jsonModel, json);
	}

	private static void parseFromJson(final CrashInfo crashInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		// A new list is assigned even when the key is missing, so each list is non-null after
		// parsing and is empty if its array is absent.
		crashInfo.logs = new ArrayList<>();
		final JSONArray logsArray = json.optJSONArray(StringDecoder.decode("", ""));
		if (logsArray != null) {
			for (int i = 0; i < logsArray.length(); i++) {
				// Each element is cast to String. A number, a nested object or a JSON null element
				// makes the cast throw ClassCastException, and parsing stops with the earlier
				// fields already replaced.
				crashInfo.logs.add((String) logsArray.opt(i));
			}
		}
		crashInfo.errors = new ArrayList<>();
		final JSONArray errorsArray = json.optJSONArray(StringDecoder.decode("", ""));
		if (errorsArray != null) {
			for (int i = 0; i < errorsArray.length(); i++) {
				crashInfo.errors.add((String) errorsArray.opt(i));
			}
		}
		crashInfo.extras = new ArrayList<>();
		final JSONArray extrasArray = json.optJSONArray(StringDecoder.decode("", ""));
		if (extrasArray != null) {
			for (int i = 0; i < extrasArray.length(); i++) {
				crashInfo.extras.add((String) extrasArray.opt(i));
			}
		}
		// The fallback, used when the key is missing or not numeric, is built by the Double
		// constructor from a decoded string. That constructor throws NumberFormatException if the
		// text is not a number.
		crashInfo.ratio = json.optDouble(StringDecoder.decode("", ""), new Double(StringDecoder.decode("", "")).doubleValue());
	}

	private static JSONObject toJsonObject(final CrashInfo crashInfo, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// The lists and ratio go to JsonUtils.putValue as they are, with no null or empty check.
		JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.logs);
		JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.errors);
		JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.extras);
		JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.ratio);
		return json;
	}
}
