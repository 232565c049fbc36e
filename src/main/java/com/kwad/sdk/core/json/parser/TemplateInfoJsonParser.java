/*
 * Converts a FeatureDetails model with two string fields and six integer fields to and from JSON.
 * parse overwrites the caller's fields from the object and does nothing when it is null. toJson
 * adds to the given object, or to a new one when it is null, and returns it. Each field has its
 * own decoded key, and each is written only when non-empty or non-zero, so parse, which reads
 * absent strings as empty and absent ints as 0, restores the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.adlog.AdLogFeatures;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TemplateInfoJsonParser implements JsonParser2 {
	@Override
	public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
		parseFromJson((AdLogFeatures.FeatureDetails)jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return toJson((AdLogFeatures.FeatureDetails)jsonModel, jsonObject);
	}

	private static void parseFromJson(AdLogFeatures.FeatureDetails featureDetails, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		featureDetails.templateId = jsonObject.optString(StringDecoder.decode("", ""));
		// optString hands back the text of JSONObject.NULL for a JSON null; resetting it to an
		// empty string means toJson will skip the field instead of writing that text.
		if (JSONObject.NULL.toString().equals(featureDetails.templateId)) {
			featureDetails.templateId = "";
		}

		featureDetails.templateUrl = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(featureDetails.templateUrl)) {
			featureDetails.templateUrl = "";
		}

		// optInt also gives 0 for a value it cannot read as a number, and once written back that 0
		// cannot be told apart from an absent key.
		featureDetails.templateWidth = jsonObject.optInt(StringDecoder.decode("", ""));
		featureDetails.templateHeight = jsonObject.optInt(StringDecoder.decode("", ""));
		featureDetails.templateType = jsonObject.optInt(StringDecoder.decode("", ""));
		featureDetails.templateStyle = jsonObject.optInt(StringDecoder.decode("", ""));
		featureDetails.templateDuration = jsonObject.optInt(StringDecoder.decode("", ""));
		featureDetails.templateCount = jsonObject.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject toJson(AdLogFeatures.FeatureDetails featureDetails, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}

		if (featureDetails.templateId != null && !featureDetails.templateId.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), featureDetails.templateId);
		}

		if (featureDetails.templateUrl != null && !featureDetails.templateUrl.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), featureDetails.templateUrl);
		}

		if (featureDetails.templateWidth != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), featureDetails.templateWidth);
		}

		if (featureDetails.templateHeight != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), featureDetails.templateHeight);
		}

		if (featureDetails.templateType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), featureDetails.templateType);
		}

		if (featureDetails.templateStyle != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), featureDetails.templateStyle);
		}

		if (featureDetails.templateDuration != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), featureDetails.templateDuration);
		}

		if (featureDetails.templateCount != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), featureDetails.templateCount);
		}

		return jsonObject;
	}
}
