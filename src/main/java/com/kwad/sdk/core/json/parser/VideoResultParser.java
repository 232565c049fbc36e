/*
 * Converts a VideoPlayResult between model and JSONObject form, with parseJson and toJson casting
 * the JsonModel and delegating to private static helpers. The helpers read and write the fields in
 * the same order. A missing key reads as 0 or "", and a JSON null string becomes "". The writer
 * omits those same defaults, so they stay absent from the output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.video.report.VideoPlayReporter.VideoPlayResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoResultParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel videoPlayResult, JSONObject jSONObject) {
		readVideoResult((VideoPlayResult) videoPlayResult, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel videoPlayResult, JSONObject jSONObject) {
		return writeVideoResult((VideoPlayResult) videoPlayResult, jSONObject);
	}

	private static void readVideoResult(VideoPlayResult videoPlayResult, JSONObject jSONObject) {
		// A null source returns early without touching the model's current values.
		if (jSONObject == null) {
			return;
		}
		videoPlayResult.code = jSONObject.optInt(StringDecoder.decode("", ""));
		videoPlayResult.msg = jSONObject.optString(StringDecoder.decode("", ""));
		// optString returns a JSON null as "null". This check maps it to "" so the field counts as
		// unset.
		if (JSONObject.NULL.toString().equals(videoPlayResult.msg)) {
			videoPlayResult.msg = "";
		}
		videoPlayResult.videoUrl = jSONObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(videoPlayResult.videoUrl)) {
			videoPlayResult.videoUrl = "";
		}
		// The three ids are read with optLong, so 64-bit values survive, and a non-numeric entry
		// reads as 0.
		videoPlayResult.llsid = jSONObject.optLong(StringDecoder.decode("", ""));
		videoPlayResult.creativeId = jSONObject.optLong(StringDecoder.decode("", ""));
		videoPlayResult.photoId = jSONObject.optLong(StringDecoder.decode("", ""));
		videoPlayResult.extra = jSONObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(videoPlayResult.extra)) {
			videoPlayResult.extra = "";
		}
	}

	private static JSONObject writeVideoResult(VideoPlayResult videoPlayResult, JSONObject jSONObject) {
		// A null target gets a new object; a given target is filled in place and returned.
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// A code of 0 is not written and reads back as 0, so it cannot be told apart from a
		// missing code.
		if (videoPlayResult.code != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayResult.code);
		}
		if (!(videoPlayResult.msg == null || videoPlayResult.msg.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayResult.msg);
		}
		if (!(videoPlayResult.videoUrl == null || videoPlayResult.videoUrl.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayResult.videoUrl);
		}
		// The long ids are compared against 0 and written only when they are non-zero.
		if (videoPlayResult.llsid != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayResult.llsid);
		}
		if (videoPlayResult.creativeId != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayResult.creativeId);
		}
		if (videoPlayResult.photoId != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayResult.photoId);
		}
		if (!(videoPlayResult.extra == null || videoPlayResult.extra.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayResult.extra);
		}
		return jSONObject;
	}
}
