/*
 * Converts a CommercialEventInfo to and from a JSONObject through the JsonParser2 interface.
 * parseFields copies three ints and two strings from the object onto the model. buildJson writes
 * the same five fields back, leaving out any that still hold a default. Every key is produced at
 * call time by StringDecoder.decode rather than written as a literal.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialEventInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdCommercialParser implements JsonParser2 {
  private static void parseFields(CommercialEventInfo commercialEventInfo, JSONObject json) {
    // A null object leaves the model untouched, so every field keeps the value it held before the
    // call.
    if (json == null) {
      return;
    }
    String statusKey = StringDecoder.decode("", "");
    // optInt yields 0 when the key is absent or its value can't be read as a number, so afterwards
    // a missing status and an explicit 0 look the same.
    commercialEventInfo.status = json.optInt(statusKey);
    String subStatusKey = StringDecoder.decode("", "");
    commercialEventInfo.subStatus = json.optInt(subStatusKey);
    String primaryInfoKey = StringDecoder.decode("", "");
    String primaryInfo = json.optString(primaryInfoKey);
    commercialEventInfo.primaryInfo = primaryInfo;
    // optString returns the text "null" for a JSON null, and comparing with
    // JSONObject.NULL.toString() turns that back into an empty string. A real string value "null"
    // is emptied the same way.
    String primaryInfoNullText = JSONObject.NULL.toString();
    if (primaryInfoNullText.equals(primaryInfo)) {
      commercialEventInfo.primaryInfo = "";
    }
    String secondaryInfoKey = StringDecoder.decode("", "");
    String secondaryInfo = json.optString(secondaryInfoKey);
    commercialEventInfo.secondaryInfo = secondaryInfo;
    String secondaryInfoNullText = JSONObject.NULL.toString();
    if (secondaryInfoNullText.equals(secondaryInfo)) {
      commercialEventInfo.secondaryInfo = "";
    }
    String extraCodeKey = StringDecoder.decode("", "");
    commercialEventInfo.extraCode = json.optInt(extraCodeKey);
  }

  @Override
  public final void parseFields(JsonModel jsonModel, JSONObject json) {
    // The cast throws ClassCastException if the model passed in is any other JsonModel type.
    parseFields((CommercialEventInfo)jsonModel, json);
  }

  private static JSONObject buildJson(CommercialEventInfo commercialEventInfo, JSONObject json) {
    // When the caller supplies an object, fields are added to it and its other keys stay.
    // Otherwise a new object is created and returned.
    if (json == null) {
      json = new JSONObject();
    }
    int status = commercialEventInfo.status;
    // Zero is skipped because parseFields reads a missing key back as 0. For example, status 0
    // writes no key and still parses back to 0, so the round trip loses nothing.
    if (status != 0) {
      String statusKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, statusKey, commercialEventInfo.status);
    }
    int subStatus = commercialEventInfo.subStatus;
    if (subStatus != 0) {
      String subStatusKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, subStatusKey, commercialEventInfo.subStatus);
    }
    String primaryInfo = commercialEventInfo.primaryInfo;
    // Null and empty strings are both omitted, and either one parses back as "" because optString
    // returns "" for a missing key.
    if (primaryInfo != null && !primaryInfo.equals("")) {
      String primaryInfoKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, primaryInfoKey, commercialEventInfo.primaryInfo);
    }
    String secondaryInfo = commercialEventInfo.secondaryInfo;
    if (secondaryInfo != null && !secondaryInfo.equals("")) {
      String secondaryInfoKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, secondaryInfoKey, commercialEventInfo.secondaryInfo);
    }
    int extraCode = commercialEventInfo.extraCode;
    if (extraCode != 0) {
      String extraCodeKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, extraCodeKey, commercialEventInfo.extraCode);
    }
    return json;
  }

  @Override
  public final JSONObject buildJson(JsonModel jsonModel, JSONObject json) {
    return buildJson((CommercialEventInfo)jsonModel, json);
  }
}
