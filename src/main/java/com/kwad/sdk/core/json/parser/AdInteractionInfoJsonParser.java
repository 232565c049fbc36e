/*
 * Converts an AdMatrixInfo.AdInteractionInfo to and from a JSON object under the JsonParser2
 * contract. parseJson and toJson only cast the model and hand off to two static helpers. Parsing
 * fills the scalar fields and builds fresh shake, rotate, slide and action-bar models, each
 * parsing its own sub-object. Serializing writes the fields back, skipping some whose value
 * matches what parsing yields for an absent key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdInteractionInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    // The cast throws ClassCastException if the caller passes a model of another type.
    parseInteractionInfo((AdMatrixInfo.AdInteractionInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toInteractionJson((AdMatrixInfo.AdInteractionInfo) jsonModel, jsonObject);
  }

  private static void parseInteractionInfo(AdMatrixInfo.AdInteractionInfo adInteractionInfo, JSONObject jsonObject) {
    // A null object leaves the model untouched, including its existing nested models.
    if (jsonObject == null) {
      return;
    }
    adInteractionInfo.interactiveStyle = jsonObject.optInt(StringDecoder.VWY("", ""));
    // The fallback for a missing key comes from the Integer constructor on a decoded string, so it
    // is computed on every call, and a non-numeric result would throw NumberFormatException.
    adInteractionInfo.interactivityDefaultStyle = jsonObject.optInt(StringDecoder.VWY("", ""), new Integer(StringDecoder.VWY("", "")).intValue());
    adInteractionInfo.isMediaDisable = jsonObject.optBoolean(StringDecoder.VWY("", ""));
    adInteractionInfo.switchDefaultTime = jsonObject.optLong(StringDecoder.VWY("", ""), new Long(StringDecoder.VWY("", "")).longValue());
    // A new nested model replaces any previous one even when the sub-object is absent, in which
    // case optJSONObject hands its parseJson null.
    adInteractionInfo.shakeInfo = new AdMatrixInfo.ShakeInfo();
    adInteractionInfo.shakeInfo.parseJson(jsonObject.optJSONObject(StringDecoder.VWY("", "")));
    adInteractionInfo.rotateInfo = new AdMatrixInfo.RotateInfo();
    adInteractionInfo.rotateInfo.parseJson(jsonObject.optJSONObject(StringDecoder.VWY("", "")));
    adInteractionInfo.slideInfo = new AdMatrixInfo.SplashSlideInfo();
    adInteractionInfo.slideInfo.parseJson(jsonObject.optJSONObject(StringDecoder.VWY("", "")));
    adInteractionInfo.splashActionBarInfo = new AdMatrixInfo.SplashActionBarInfo();
    adInteractionInfo.splashActionBarInfo.parseJson(jsonObject.optJSONObject(StringDecoder.VWY("", "")));
    adInteractionInfo.tkDefaultTimeout = jsonObject.optLong(StringDecoder.VWY("", ""), new Long(StringDecoder.VWY("", "")).longValue());
  }

  private static JSONObject toInteractionJson(AdMatrixInfo.AdInteractionInfo adInteractionInfo, JSONObject jsonObject) {
    // With no target object a new one is created; otherwise keys are added to the caller's object
    // in place and that same object is returned.
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    int interactiveStyle = adInteractionInfo.interactiveStyle;
    // Zero is what optInt gives for a missing key, so leaving it out still parses back to 0.
    if (interactiveStyle != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), interactiveStyle);
    }
    // Always written because parsing a missing key gives the decoded default rather than 0, so
    // omitting a stored 0 would turn it into that default; the two long fields below follow the
    // same rule.
    JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), adInteractionInfo.interactivityDefaultStyle);
    boolean isMediaDisable = adInteractionInfo.isMediaDisable;
    // Only true is written, since false is what optBoolean returns for an absent key.
    if (isMediaDisable) {
      JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), isMediaDisable);
    }
    JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), adInteractionInfo.switchDefaultTime);
    JsonUtils.putJsonModel(jsonObject, StringDecoder.VWY("", ""), adInteractionInfo.shakeInfo);
    JsonUtils.putJsonModel(jsonObject, StringDecoder.VWY("", ""), adInteractionInfo.rotateInfo);
    JsonUtils.putJsonModel(jsonObject, StringDecoder.VWY("", ""), adInteractionInfo.slideInfo);
    JsonUtils.putJsonModel(jsonObject, StringDecoder.VWY("", ""), adInteractionInfo.splashActionBarInfo);
    JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), adInteractionInfo.tkDefaultTimeout);
    return jsonObject;
  }
}
