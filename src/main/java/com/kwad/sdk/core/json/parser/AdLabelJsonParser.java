/*
 * Reads and writes an AdLabelImpl as one flat JSON object holding two int fields, five string
 * fields and a long. The interface methods cast the generic model and delegate to static helpers.
 * Parsing maps absent numbers to 0 and absent or JSON-null strings to "". Serializing skips
 * exactly those values, so an unset model produces no keys and a parse of the output restores the
 * same field values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdLabelJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    // The cast throws ClassCastException if the model is not an AdLabelImpl.
    parseLabel((AdLabelImpl) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toLabelJson((AdLabelImpl) jsonModel, jsonObject);
  }

  private static void parseLabel(AdLabelImpl adLabelImpl, JSONObject jsonObject) {
    // A null object leaves every field at its prior value.
    if (jsonObject == null) {
      return;
    }
    adLabelImpl.thirdAge = jsonObject.optInt(StringDecoder.VWY("", ""));
    adLabelImpl.thirdGender = jsonObject.optInt(StringDecoder.VWY("", ""));
    // optString yields "" for a missing key.
    adLabelImpl.thirdInterest = jsonObject.optString(StringDecoder.VWY("", ""));
    // A JSON null arrives as the text "null"; mapping it to "" makes toJson treat it as unset. A
    // genuine string "null" is also turned into "", and the same check follows each string field
    // below.
    if (JSONObject.NULL.toString().equals(adLabelImpl.thirdInterest)) {
      adLabelImpl.thirdInterest = "";
    }
    adLabelImpl.prevTitle = jsonObject.optString(StringDecoder.VWY("", ""));
    if (JSONObject.NULL.toString().equals(adLabelImpl.prevTitle)) {
      adLabelImpl.prevTitle = "";
    }
    adLabelImpl.postTitle = jsonObject.optString(StringDecoder.VWY("", ""));
    if (JSONObject.NULL.toString().equals(adLabelImpl.postTitle)) {
      adLabelImpl.postTitle = "";
    }
    adLabelImpl.historyTitle = jsonObject.optString(StringDecoder.VWY("", ""));
    if (JSONObject.NULL.toString().equals(adLabelImpl.historyTitle)) {
      adLabelImpl.historyTitle = "";
    }
    adLabelImpl.channel = jsonObject.optString(StringDecoder.VWY("", ""));
    if (JSONObject.NULL.toString().equals(adLabelImpl.channel)) {
      adLabelImpl.channel = "";
    }
    adLabelImpl.cpmBidFloor = jsonObject.optLong(StringDecoder.VWY("", ""));
  }

  private static JSONObject toLabelJson(AdLabelImpl adLabelImpl, JSONObject jsonObject) {
    // Keys are added to the caller's object when one is given; otherwise a new object is built and
    // returned.
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    int thirdAge = adLabelImpl.thirdAge;
    if (thirdAge != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), thirdAge);
    }
    int thirdGender = adLabelImpl.thirdGender;
    if (thirdGender != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), thirdGender);
    }
    String thirdInterest = adLabelImpl.thirdInterest;
    // Both null and "" count as unset and are left out, matching what parsing produces for an
    // absent or null value.
    if (thirdInterest != null && !thirdInterest.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), adLabelImpl.thirdInterest);
    }
    String prevTitle = adLabelImpl.prevTitle;
    if (prevTitle != null && !prevTitle.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), adLabelImpl.prevTitle);
    }
    String postTitle = adLabelImpl.postTitle;
    if (postTitle != null && !postTitle.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), adLabelImpl.postTitle);
    }
    String historyTitle = adLabelImpl.historyTitle;
    if (historyTitle != null && !historyTitle.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), adLabelImpl.historyTitle);
    }
    String channel = adLabelImpl.channel;
    if (channel != null && !channel.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), adLabelImpl.channel);
    }
    long cpmBidFloor = adLabelImpl.cpmBidFloor;
    // A bid floor of 0 is omitted because optLong returns 0 for an absent key, so parsing the
    // output still gives 0.
    if (cpmBidFloor != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), cpmBidFloor);
    }
    return jsonObject;
  }
}
