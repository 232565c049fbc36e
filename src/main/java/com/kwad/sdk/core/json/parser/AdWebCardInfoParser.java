/*
 * Reads and writes the fields of AdStyleInfo.PlayEndInfo.AdWebCardInfo as a JSONObject for
 * JsonParser2. parseFields fills three long fields with optLong, two string fields with optString
 * (mapping JSON null to ""), and one int with optInt. buildJson mirrors that list and skips zero
 * numbers and null or empty strings. Keys come from StringDecoder.decode at each use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdWebCardInfoParser implements JsonParser2 {
  private static void parseFields(AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo, JSONObject json) {
    // A null source object makes this a no-op, so earlier values on the card info remain.
    if (json == null) {
      return;
    }
    String typeLandscapeKey = StringDecoder.decode("", "");
    // optLong returns 0 for an absent or unconvertible value, the same default buildJson uses to
    // decide whether to skip the field.
    adWebCardInfo.typeLandscape = json.optLong(typeLandscapeKey);
    String typePortraitKey = StringDecoder.decode("", "");
    adWebCardInfo.typePortrait = json.optLong(typePortraitKey);
    String cardUrlKey = StringDecoder.decode("", "");
    String cardUrl = json.optString(cardUrlKey);
    adWebCardInfo.cardUrl = cardUrl;
    String cardUrlNullText = JSONObject.NULL.toString();
    // The text "null" from a JSON null, or an actual "null" string, is replaced by "" so cardUrl
    // never carries that text.
    if (cardUrlNullText.equals(cardUrl)) {
      adWebCardInfo.cardUrl = "";
    }
    String cardDataKey = StringDecoder.decode("", "");
    String cardData = json.optString(cardDataKey);
    adWebCardInfo.cardData = cardData;
    String cardDataNullText = JSONObject.NULL.toString();
    if (cardDataNullText.equals(cardData)) {
      adWebCardInfo.cardData = "";
    }
    String cardShowPlayCountKey = StringDecoder.decode("", "");
    // cardShowPlayCount is read as an int, while the show and delay times below are longs.
    adWebCardInfo.cardShowPlayCount = json.optInt(cardShowPlayCountKey);
    String cardShowTimeKey = StringDecoder.decode("", "");
    adWebCardInfo.cardShowTime = json.optLong(cardShowTimeKey);
    String cardDelayTimeKey = StringDecoder.decode("", "");
    adWebCardInfo.cardDelayTime = json.optLong(cardDelayTimeKey);
  }

  @Override
  public final void parseFields(JsonModel jsonModel, JSONObject json) {
    // Only AdWebCardInfo instances are accepted; other models fail the cast with
    // ClassCastException.
    parseFields((AdStyleInfo.PlayEndInfo.AdWebCardInfo)jsonModel, json);
  }

  private static JSONObject buildJson(AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo, JSONObject json) {
    // Writing into a supplied object lets a caller add these fields to an existing object. A null
    // argument yields a new one.
    if (json == null) {
      json = new JSONObject();
    }
    long typeLandscape = adWebCardInfo.typeLandscape;
    // Long fields are compared against 0 exactly like ints: 0 adds no key and parses back to 0.
    if (typeLandscape != 0) {
      String typeLandscapeKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, typeLandscapeKey, adWebCardInfo.typeLandscape);
    }
    long typePortrait = adWebCardInfo.typePortrait;
    if (typePortrait != 0) {
      String typePortraitKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, typePortraitKey, adWebCardInfo.typePortrait);
    }
    String cardUrl = adWebCardInfo.cardUrl;
    if (cardUrl != null && !cardUrl.equals("")) {
      String cardUrlKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, cardUrlKey, adWebCardInfo.cardUrl);
    }
    String cardData = adWebCardInfo.cardData;
    // cardData goes through the same null-or-empty test as cardUrl, so an empty payload leaves no
    // key behind.
    if (cardData != null && !cardData.equals("")) {
      String cardDataKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, cardDataKey, adWebCardInfo.cardData);
    }
    int cardShowPlayCount = adWebCardInfo.cardShowPlayCount;
    if (cardShowPlayCount != 0) {
      String cardShowPlayCountKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, cardShowPlayCountKey, adWebCardInfo.cardShowPlayCount);
    }
    long cardShowTime = adWebCardInfo.cardShowTime;
    // A zero cardShowTime is omitted. A non-zero value such as 5 is written and read back as 5 by
    // optLong.
    if (cardShowTime != 0) {
      String cardShowTimeKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, cardShowTimeKey, adWebCardInfo.cardShowTime);
    }
    long cardDelayTime = adWebCardInfo.cardDelayTime;
    if (cardDelayTime != 0) {
      String cardDelayTimeKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, cardDelayTimeKey, adWebCardInfo.cardDelayTime);
    }
    // Returns the same object it filled, whether supplied or newly created.
    return json;
  }

  @Override
  public final JSONObject buildJson(JsonModel jsonModel, JSONObject json) {
    return buildJson((AdStyleInfo.PlayEndInfo.AdWebCardInfo)jsonModel, json);
  }
}
