/*
 * Copies a patch ad's display settings between a JSONObject and an
 * AdStyleInfo.PlayDetailInfo.PatchAdInfo model, in both directions. The two JsonParser2 methods
 * cast the generic JsonModel and pass it to private static overloads, which read or write the
 * model's public fields directly under keys produced by StringDecoder.decode. Parsing turns absent
 * strings into empty text and absent numbers into zero, and building leaves out exactly those
 * empty or zero values, so a build followed by a parse gives back the same field values. No state
 * is kept between calls.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

import com.kwad.sdk.utils.JsonUtils;
import unnamed.StringDecoder;

public final class PatchAdInfoParser implements JsonParser2
{
  /**
   * Casts to PatchAdInfo, so passing any other JsonModel type throws ClassCastException before any
   * field is read.
   */
  @Override
  public final void parseFields(JsonModel jsonModel, JSONObject jSONObject) {
	  parseFields((AdStyleInfo.PlayDetailInfo.PatchAdInfo)jsonModel, jSONObject);
  }

  /**
   * Same cast as parseFields; the result is whatever the private overload fills, either the
   * caller's object or a new one.
   */
  @Override
  public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
	  return buildJson((AdStyleInfo.PlayDetailInfo.PatchAdInfo)jsonModel, jSONObject);
  }
  
  /**
   * A null source returns at once and leaves every field as it was; otherwise each field is
   * overwritten, including those whose keys are missing.
   */
  private static void parseFields(AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo, JSONObject jsonObject) {
    if (jsonObject == null)
      return;
    patchAdInfo.weakStyleIcon = jsonObject.optString(StringDecoder.decode("", ""));
    // A value that reads as the text "null", whether from a JSON null or a literal string, is
    // stored as empty text, so string fields never hold that text after parsing.
    if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleIcon))
      patchAdInfo.weakStyleIcon = "";
    patchAdInfo.weakStyleTitle = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleTitle))
      patchAdInfo.weakStyleTitle = "";
    patchAdInfo.weakStyleDownloadingTitle = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleDownloadingTitle))
      patchAdInfo.weakStyleDownloadingTitle = "";
    patchAdInfo.weakStyleAdMark = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleAdMark))
      patchAdInfo.weakStyleAdMark = "";
    // optLong yields 0 for an absent or unconvertible value, and buildJson treats 0 as unset.
    patchAdInfo.weakStyleAppearTime = jsonObject.optLong(StringDecoder.decode("", ""));
    // The fallback is a Boolean built from a decoded string, true only if that text equals "true"
    // ignoring case, otherwise false; it applies when the key is absent or its value cannot be
    // read as a boolean.
    patchAdInfo.weakStyleEnableClose = jsonObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
    // optInt returns 0 when the key is absent, and the build side skips 0, so a zero typePortrait
    // never appears in the output.
    patchAdInfo.typePortrait = jsonObject.optInt(StringDecoder.decode("", ""));
    patchAdInfo.strongStyleCardUrl = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleCardUrl))
      patchAdInfo.strongStyleCardUrl = "";
    patchAdInfo.strongStyleAppearTime = jsonObject.optLong(StringDecoder.decode("", ""));
    patchAdInfo.strongStyleTitle = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleTitle))
      patchAdInfo.strongStyleTitle = "";
    patchAdInfo.strongStyleSubTitle = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleSubTitle))
      patchAdInfo.strongStyleSubTitle = "";
    patchAdInfo.strongStyleAdMark = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleAdMark))
      patchAdInfo.strongStyleAdMark = "";
    patchAdInfo.strongStyleEnableClose = jsonObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
    patchAdInfo.weakStyleShowTime = jsonObject.optLong(StringDecoder.decode("", ""));
    patchAdInfo.strongStyleShowTime = jsonObject.optLong(StringDecoder.decode("", ""));
  }

  /**
   * Writes into the given object and returns it, or into a new JSONObject when none is given; keys
   * for skipped fields keep any value that a supplied object already held.
   */
  private static JSONObject buildJson(AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo, JSONObject jsonObject) {
    JSONObject localJSONObject = jsonObject;
    if (jsonObject == null)
      localJSONObject = new JSONObject();
    // Null and empty strings are both skipped, matching the empty text parseFields produces for
    // absent keys.
    if ((patchAdInfo.weakStyleIcon != null) && (!patchAdInfo.weakStyleIcon.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleIcon);
    if ((patchAdInfo.weakStyleTitle != null) && (!patchAdInfo.weakStyleTitle.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleTitle);
    if ((patchAdInfo.weakStyleDownloadingTitle != null) && (!patchAdInfo.weakStyleDownloadingTitle.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleDownloadingTitle);
    if ((patchAdInfo.weakStyleAdMark != null) && (!patchAdInfo.weakStyleAdMark.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleAdMark);
    // Zero is treated as unset; for example, an appear time of 0 writes nothing, while 1500 is
    // written as 1500.
    if (patchAdInfo.weakStyleAppearTime != 0L)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleAppearTime);
    // Booleans have no unset value here, so weakStyleEnableClose is written every time, false
    // included; strongStyleEnableClose below follows the same rule.
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleEnableClose);
    if (patchAdInfo.typePortrait != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.typePortrait);
    if ((patchAdInfo.strongStyleCardUrl != null) && (!patchAdInfo.strongStyleCardUrl.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleCardUrl);
    if (patchAdInfo.strongStyleAppearTime != 0L)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleAppearTime);
    if ((patchAdInfo.strongStyleTitle != null) && (!patchAdInfo.strongStyleTitle.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleTitle);
    if ((patchAdInfo.strongStyleSubTitle != null) && (!patchAdInfo.strongStyleSubTitle.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleSubTitle);
    if ((patchAdInfo.strongStyleAdMark != null) && (!patchAdInfo.strongStyleAdMark.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleAdMark);
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleEnableClose);
    if (patchAdInfo.weakStyleShowTime != 0L)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleShowTime);
    if (patchAdInfo.strongStyleShowTime != 0L)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleShowTime);
    return localJSONObject;
  }
}
