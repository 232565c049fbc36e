/*
 * Converts the text, size and ratio fields of a VideoInfo model to and from a JSONObject, and each
 * public method casts the JsonModel and calls a private static helper. Most fields skip their
 * default value on write and read back as that default. widthRatio and heightRatio differ: they
 * are always written, and they are read with a fallback parsed from a decoded string rather than
 * the library default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo.VideoInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoInfoParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel videoInfo, JSONObject jSONObject) {
		readVideoInfo((VideoInfo) videoInfo, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel videoInfo, JSONObject jSONObject) {
		return writeVideoInfo((VideoInfo) videoInfo, jSONObject);
	}

	private static void readVideoInfo(VideoInfo videoInfo, JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		videoInfo.videoUrl = jSONObject.optString(StringDecoder.decode("", ""));
		// A JSON null comes back from optString as "null". It is reset to "" so the writer skips
		// it.
		if (JSONObject.NULL.toString().equals(videoInfo.videoUrl)) {
			videoInfo.videoUrl = "";
		}
		videoInfo.manifest = jSONObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(videoInfo.manifest)) {
			videoInfo.manifest = "";
		}
		videoInfo.firstFrame = jSONObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(videoInfo.firstFrame)) {
			videoInfo.firstFrame = "";
		}
		// duration is read as a long, so values beyond the int range keep their full width.
		videoInfo.duration = jSONObject.optLong(StringDecoder.decode("", ""));
		videoInfo.size = jSONObject.optInt(StringDecoder.decode("", ""));
		videoInfo.width = jSONObject.optInt(StringDecoder.decode("", ""));
		videoInfo.height = jSONObject.optInt(StringDecoder.decode("", ""));
		// Without an explicit fallback, optDouble gives NaN rather than 0 for a missing or
		// non-numeric entry.
		videoInfo.leftRatio = jSONObject.optDouble(StringDecoder.decode("", ""));
		videoInfo.topRatio = jSONObject.optDouble(StringDecoder.decode("", ""));
		// The fallback is made by parsing a decoded string with new Double, which throws
		// NumberFormatException if the text is not a number. The string is parsed again on each
		// read.
		videoInfo.widthRatio = jSONObject.optDouble(StringDecoder.decode("", ""), new Double(StringDecoder.decode("", "")).doubleValue());
		videoInfo.heightRatio = jSONObject.optDouble(StringDecoder.decode("", ""), new Double(StringDecoder.decode("", "")).doubleValue());
	}

	private static JSONObject writeVideoInfo(VideoInfo videoInfo, JSONObject jSONObject) {
		// A null target gets a new object; a given target is filled in place and returned.
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		if (!(videoInfo.videoUrl == null || videoInfo.videoUrl.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoInfo.videoUrl);
		}
		if (!(videoInfo.manifest == null || videoInfo.manifest.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoInfo.manifest);
		}
		if (!(videoInfo.firstFrame == null || videoInfo.firstFrame.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoInfo.firstFrame);
		}
		if (videoInfo.duration != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoInfo.duration);
		}
		if (videoInfo.size != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoInfo.size);
		}
		if (videoInfo.width != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoInfo.width);
		}
		if (videoInfo.height != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoInfo.height);
		}
		// A ratio is skipped only when it is exactly 0.0. Any other double is passed to putValue.
		if (videoInfo.leftRatio != 0.0d) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoInfo.leftRatio);
		}
		if (videoInfo.topRatio != 0.0d) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoInfo.topRatio);
		}
		// widthRatio and heightRatio are written without a default check, so these two keys appear
		// in every output.
		com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoInfo.widthRatio);
		com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoInfo.heightRatio);
		return jSONObject;
	}
}
