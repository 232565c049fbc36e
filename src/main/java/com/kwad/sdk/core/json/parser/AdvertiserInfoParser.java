/*
 * Converts AdInfo.AdvertiserInfo to and from a JSONObject behind the JsonParser2 interface.
 * parseFields fills one long, one int, one boolean and seven strings, turning JSON null into an
 * empty string for each string. buildJson writes the same ten fields in the same order, skipping
 * 0, false, null and "", so each skipped field parses back to the value it had. All keys are
 * produced by StringDecoder.decode rather than written as constants.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdvertiserInfoParser implements JsonParser2 {
  private static void parseFields(AdInfo.AdvertiserInfo advertiserInfo, JSONObject json) {
    // Nothing is read from a null object, so the advertiser info keeps its current state.
    if (json == null) {
      return;
    }
    String userIdKey = StringDecoder.decode("", "");
    // optLong gives 0 for a missing userId, which buildJson then treats as "not set" and leaves
    // out.
    advertiserInfo.userId = json.optLong(userIdKey);
    String userNameKey = StringDecoder.decode("", "");
    String userName = json.optString(userNameKey);
    advertiserInfo.userName = userName;
    // When the value is JSON null, optString yields "null"; the match with
    // JSONObject.NULL.toString() resets userName to "".
    String userNameNullText = JSONObject.NULL.toString();
    if (userNameNullText.equals(userName)) {
      advertiserInfo.userName = "";
    }
    String rawUserNameKey = StringDecoder.decode("", "");
    String rawUserName = json.optString(rawUserNameKey);
    advertiserInfo.rawUserName = rawUserName;
    String rawUserNameNullText = JSONObject.NULL.toString();
    if (rawUserNameNullText.equals(rawUserName)) {
      advertiserInfo.rawUserName = "";
    }
    String userGenderKey = StringDecoder.decode("", "");
    String userGender = json.optString(userGenderKey);
    advertiserInfo.userGender = userGender;
    String userGenderNullText = JSONObject.NULL.toString();
    // userGender is kept as a string, so it also gets the null-to-empty mapping rather than a
    // numeric default.
    if (userGenderNullText.equals(userGender)) {
      advertiserInfo.userGender = "";
    }
    String portraitUrlKey = StringDecoder.decode("", "");
    String portraitUrl = json.optString(portraitUrlKey);
    advertiserInfo.portraitUrl = portraitUrl;
    String portraitUrlNullText = JSONObject.NULL.toString();
    if (portraitUrlNullText.equals(portraitUrl)) {
      advertiserInfo.portraitUrl = "";
    }
    String adAuthorTextKey = StringDecoder.decode("", "");
    String adAuthorText = json.optString(adAuthorTextKey);
    advertiserInfo.adAuthorText = adAuthorText;
    String adAuthorTextNullText = JSONObject.NULL.toString();
    if (adAuthorTextNullText.equals(adAuthorText)) {
      advertiserInfo.adAuthorText = "";
    }
    String authorIconGuideKey = StringDecoder.decode("", "");
    String authorIconGuide = json.optString(authorIconGuideKey);
    advertiserInfo.authorIconGuide = authorIconGuide;
    String authorIconGuideNullText = JSONObject.NULL.toString();
    if (authorIconGuideNullText.equals(authorIconGuide)) {
      advertiserInfo.authorIconGuide = "";
    }
    String followedKey = StringDecoder.decode("", "");
    // optBoolean returns false when the key is missing or its value is not a boolean or a
    // "true"/"false" string.
    advertiserInfo.followed = json.optBoolean(followedKey);
    String fansCountKey = StringDecoder.decode("", "");
    // A missing or non-numeric fansCount becomes 0.
    advertiserInfo.fansCount = json.optInt(fansCountKey);
    String briefKey = StringDecoder.decode("", "");
    String brief = json.optString(briefKey);
    advertiserInfo.brief = brief;
    String briefNullText = JSONObject.NULL.toString();
    if (briefNullText.equals(brief)) {
      advertiserInfo.brief = "";
    }
  }

  @Override
  public final void parseFields(JsonModel jsonModel, JSONObject json) {
    // The cast requires an AdvertiserInfo. Any other JsonModel throws ClassCastException before
    // any field is read.
    parseFields((AdInfo.AdvertiserInfo)jsonModel, json);
  }

  private static JSONObject buildJson(AdInfo.AdvertiserInfo advertiserInfo, JSONObject json) {
    // Fields land in the caller's object if one is given; keys not written below are left as they
    // were.
    if (json == null) {
      json = new JSONObject();
    }
    long userId = advertiserInfo.userId;
    // Skipping 0 matches the optLong default, so an unset userId leaves no key and returns as 0
    // after parsing.
    if (userId != 0) {
      String userIdKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, userIdKey, advertiserInfo.userId);
    }
    String userName = advertiserInfo.userName;
    // A null or empty userName is left out, and parsing supplies "" for the absent key.
    if (userName != null && !userName.equals("")) {
      String userNameKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, userNameKey, advertiserInfo.userName);
    }
    String rawUserName = advertiserInfo.rawUserName;
    if (rawUserName != null && !rawUserName.equals("")) {
      String rawUserNameKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, rawUserNameKey, advertiserInfo.rawUserName);
    }
    String userGender = advertiserInfo.userGender;
    if (userGender != null && !userGender.equals("")) {
      String userGenderKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, userGenderKey, advertiserInfo.userGender);
    }
    String portraitUrl = advertiserInfo.portraitUrl;
    if (portraitUrl != null && !portraitUrl.equals("")) {
      String portraitUrlKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, portraitUrlKey, advertiserInfo.portraitUrl);
    }
    String adAuthorText = advertiserInfo.adAuthorText;
    if (adAuthorText != null && !adAuthorText.equals("")) {
      String adAuthorTextKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, adAuthorTextKey, advertiserInfo.adAuthorText);
    }
    String authorIconGuide = advertiserInfo.authorIconGuide;
    if (authorIconGuide != null && !authorIconGuide.equals("")) {
      String authorIconGuideKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, authorIconGuideKey, advertiserInfo.authorIconGuide);
    }
    boolean followed = advertiserInfo.followed;
    // Only true is written. false is left out since optBoolean reads an absent key as false.
    if (followed) {
      String followedKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, followedKey, advertiserInfo.followed);
    }
    int fansCount = advertiserInfo.fansCount;
    // A fansCount of 0 is omitted; for example, 42 is written and read back as 42 by optInt.
    if (fansCount != 0) {
      String fansCountKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, fansCountKey, advertiserInfo.fansCount);
    }
    String brief = advertiserInfo.brief;
    // brief is the last string checked; like the others, null and "" both produce no key.
    if (brief != null && !brief.equals("")) {
      String briefKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, briefKey, advertiserInfo.brief);
    }
    // The returned object holds only non-default fields plus whatever the caller's object already
    // had.
    return json;
  }

  @Override
  public final JSONObject buildJson(JsonModel jsonModel, JSONObject json) {
    return buildJson((AdInfo.AdvertiserInfo)jsonModel, json);
  }
}
