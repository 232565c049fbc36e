/*
 * Converts the string and int fields of a UserTarget to and from a JSONObject, with parseJson and
 * toJson casting the model and handing off to private static helpers. Reading fills every field,
 * and a missing key gives "" or 0. Writing skips exactly those defaults, so a field that is unset
 * on the model stays absent from the JSON.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.UserTarget;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class UserTargetParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
		readUserTarget((UserTarget) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return writeUserTarget((UserTarget) jsonModel, jSONObject);
	}

	private static void readUserTarget(UserTarget userTarget, JSONObject jSONObject) {
		// A null source returns early and keeps whatever values the model already holds.
		if (jSONObject == null) {
			return;
		}
		userTarget.thirdUserId = jSONObject.optString(StringDecoder.decode("", ""));
		// optString reads a JSON null as the string "null". This resets it to "" so that the
		// writer counts it as unset.
		if (JSONObject.NULL.toString().equals(userTarget.thirdUserId)) {
			userTarget.thirdUserId = "";
		}
		userTarget.thirdTag = jSONObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(userTarget.thirdTag)) {
			userTarget.thirdTag = "";
		}
		// These ints read as 0 when the key is absent or the entry is non-numeric, and toJson then
		// leaves them out.
		userTarget.thirdAge = jSONObject.optInt(StringDecoder.decode("", ""));
		userTarget.thirdGender = jSONObject.optInt(StringDecoder.decode("", ""));
		userTarget.thirdInterest = jSONObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(userTarget.thirdInterest)) {
			userTarget.thirdInterest = "";
		}
	}

	private static JSONObject writeUserTarget(UserTarget userTarget, JSONObject jSONObject) {
		// A null target gets a new object; a given target is filled in place and returned.
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		if (!(userTarget.thirdUserId == null || userTarget.thirdUserId.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), userTarget.thirdUserId);
		}
		if (!(userTarget.thirdTag == null || userTarget.thirdTag.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), userTarget.thirdTag);
		}
		// Zero is skipped, so after a round trip a value of 0 cannot be told apart from no value.
		if (userTarget.thirdAge != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), userTarget.thirdAge);
		}
		if (userTarget.thirdGender != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), userTarget.thirdGender);
		}
		if (!(userTarget.thirdInterest == null || userTarget.thirdInterest.equals(""))) {
			com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), userTarget.thirdInterest);
		}
		return jSONObject;
	}
}
