package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashSlideInfoJsonAdapter implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		AdMatrixInfo.SplashSlideInfo splashSlideInfo = (AdMatrixInfo.SplashSlideInfo) jsonModel;
		if (jsonObject == null) {
			return;
		}
		splashSlideInfo.title = jsonObject.optString(StringDecoder.decode("", ""));
		// A JSON null comes back from optString as the text "null", which is blanked here and
		// again for subtitle.
		if (JSONObject.NULL.toString().equals(splashSlideInfo.title)) {
			splashSlideInfo.title = "";
		}
		splashSlideInfo.subtitle = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(splashSlideInfo.subtitle)) {
			splashSlideInfo.subtitle = "";
		}
		splashSlideInfo.style = jsonObject.optInt(StringDecoder.decode("", ""));
		splashSlideInfo.convertDistance = jsonObject.optInt(StringDecoder.decode("", ""));
		// A new DownloadTexts is made on every parse, even when the nested object is absent; in
		// that case its parseJson receives null from optJSONObject.
		splashSlideInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
		splashSlideInfo.downloadTexts.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		AdMatrixInfo.SplashSlideInfo splashSlideInfo = (AdMatrixInfo.SplashSlideInfo) jsonModel;
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		String title = splashSlideInfo.title;
		if (title != null && !title.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), splashSlideInfo.title);
		}
		String subtitle = splashSlideInfo.subtitle;
		if (subtitle != null && !subtitle.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), splashSlideInfo.subtitle);
		}
		// style and convertDistance are written only when non-zero, since optInt reads a missing
		// key back as 0.
		if (splashSlideInfo.style != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), splashSlideInfo.style);
		}
		if (splashSlideInfo.convertDistance != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), splashSlideInfo.convertDistance);
		}
		// Unlike the flat fields, downloadTexts is passed on without a check; any null handling is
		// left to putModel.
		JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), splashSlideInfo.downloadTexts);
		return jsonObject;
	}
}
