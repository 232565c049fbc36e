/*
 * Converts a widget ad info model, nested in the play detail info of an ad style, to and from
 * JSON. parseInto and toJson cast the generic model and delegate to readFields and buildJson. On
 * read, the icon becomes an empty string when absent, each of the five labels gets its own default
 * text, and a missing type becomes 0. On write, the labels are always passed on, while an empty
 * icon and a zero type are left out.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WidgetAdInfoParser implements JsonParser2 {
	@Override
	public final void parseInto(JsonModel jsonModel, JSONObject jSONObject) {
		// Any model other than WidgetAdInfo makes this cast throw ClassCastException.
		readFields((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return buildJson((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) jsonModel, jSONObject);
	}

	// Label fields fall back to a default text when the key is missing.
	private static void readFields(AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetAdInfo, JSONObject jSONObject) {
		// A null object leaves the icon, the labels and the type as they were.
		if (jSONObject == null) {
			return;
		}
		widgetAdInfo.widgetAdIcon = jSONObject.optString(StringDecoder.decode("", ""));
		if (jSONObject.NULL.toString().equals(widgetAdInfo.widgetAdIcon)) {
			widgetAdInfo.widgetAdIcon = "";
		}
		// Each label takes its default only when the key is absent. The two-argument optString
		// result is not passed through the null-to-empty step that the icon gets.
		widgetAdInfo.downloadStartLabel = jSONObject.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
		widgetAdInfo.downloadOngoingLabel = jSONObject.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
		widgetAdInfo.downloadResumeLabel = jSONObject.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
		widgetAdInfo.installAppLabel = jSONObject.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
		widgetAdInfo.openAppLabel = jSONObject.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
		widgetAdInfo.type = jSONObject.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject buildJson(AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetAdInfo, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		if (widgetAdInfo.widgetAdIcon != null && !widgetAdInfo.widgetAdIcon.equals("")) {
			JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), widgetAdInfo.widgetAdIcon);
		}
		// Labels go to putValue with no empty check, unlike the icon and the type, so a label
		// equal to its default is still sent.
		JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), widgetAdInfo.downloadStartLabel);
		JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), widgetAdInfo.downloadOngoingLabel);
		JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), widgetAdInfo.downloadResumeLabel);
		JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), widgetAdInfo.installAppLabel);
		JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), widgetAdInfo.openAppLabel);
		// A type of 0 is omitted, matching the 0 that optInt gives for a missing key, so zero
		// round-trips.
		if (widgetAdInfo.type != 0) {
			JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), widgetAdInfo.type);
		}
		return jSONObject;
	}
}
