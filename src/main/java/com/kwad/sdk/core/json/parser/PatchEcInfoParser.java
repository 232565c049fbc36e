/*
 * Converts an e-commerce patch's item and link details between a JSONObject and an
 * AdStyleInfo.PlayDetailInfo.PatchEcInfo model. The JsonParser2 methods cast the model and call
 * private static overloads that read or write its public fields under keys from
 * StringDecoder.decode. Nine fields are strings and one, platformTypeCode, is an int; prices and
 * commission amounts stay as text, so no number parsing or formatting happens here. Absent values
 * become empty text or zero when parsed and are left out again when built, which keeps the two
 * directions symmetric.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

import com.kwad.sdk.utils.JsonUtils;
import unnamed.StringDecoder;

public final class PatchEcInfoParser implements JsonParser2
{
  /**
   * Any model that is not a PatchEcInfo fails the cast with ClassCastException.
   */
  @Override
  public final void parseFields(JsonModel jsonModel, JSONObject jSONObject) {
	  parseFields((AdStyleInfo.PlayDetailInfo.PatchEcInfo)jsonModel, jSONObject);
  }

  @Override
  public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
	  return buildJson((AdStyleInfo.PlayDetailInfo.PatchEcInfo)jsonModel, jSONObject);
  }

  /**
   * Null input is ignored and the model keeps its current values. With a non-null object every
   * field is reassigned, so a key missing from it clears the earlier value to empty text or zero.
   */
  private static void parseFields(AdStyleInfo.PlayDetailInfo.PatchEcInfo patchEcInfo, JSONObject jsonObject) {
    if (jsonObject == null)
      return;
    patchEcInfo.strongStyleItemId = jsonObject.optString(StringDecoder.decode("", ""));
    // A value that reads as the text "null" is stored as empty, the same result as a missing key;
    // a real string "null" is cleared in the same way.
    if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemId))
      patchEcInfo.strongStyleItemId = "";
    patchEcInfo.strongStylePicUrl = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchEcInfo.strongStylePicUrl))
      patchEcInfo.strongStylePicUrl = "";
    patchEcInfo.strongStyleItemUrl = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemUrl))
      patchEcInfo.strongStyleItemUrl = "";
    // The price is kept as text exactly as received; for example, "9.90" stays "9.90", with no
    // rounding or currency handling here.
    patchEcInfo.strongStyleItemPrice = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemPrice))
      patchEcInfo.strongStyleItemPrice = "";
    patchEcInfo.strongStylePriceAfterComm = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchEcInfo.strongStylePriceAfterComm))
      patchEcInfo.strongStylePriceAfterComm = "";
    patchEcInfo.strongStyleUserCommAmountBuying = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleUserCommAmountBuying))
      patchEcInfo.strongStyleUserCommAmountBuying = "";
    patchEcInfo.strongStyleUserCommAmountSharing = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleUserCommAmountSharing))
      patchEcInfo.strongStyleUserCommAmountSharing = "";
    patchEcInfo.nebulaKwaiLink = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchEcInfo.nebulaKwaiLink))
      patchEcInfo.nebulaKwaiLink = "";
    patchEcInfo.linkCode = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(patchEcInfo.linkCode))
      patchEcInfo.linkCode = "";
    // This is the only numeric field; optInt gives 0 when the key is absent or not numeric, and 0
    // is the value buildJson omits.
    patchEcInfo.platformTypeCode = jsonObject.optInt(StringDecoder.decode("", ""));
  }

  /**
   * Fills the caller's object, or a new one when null, and returns it; skipped fields leave any
   * existing key in a supplied object untouched.
   */
  private static JSONObject buildJson(AdStyleInfo.PlayDetailInfo.PatchEcInfo patchEcInfo, JSONObject jsonObject) {
    JSONObject localJSONObject = jsonObject;
    if (jsonObject == null)
      localJSONObject = new JSONObject();
    // Null or empty strings are not written, so a model parsed from JSON that lacked this key
    // produces no key for it here.
    if ((patchEcInfo.strongStyleItemId != null) && (!patchEcInfo.strongStyleItemId.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleItemId);
    if ((patchEcInfo.strongStylePicUrl != null) && (!patchEcInfo.strongStylePicUrl.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStylePicUrl);
    if ((patchEcInfo.strongStyleItemUrl != null) && (!patchEcInfo.strongStyleItemUrl.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleItemUrl);
    if ((patchEcInfo.strongStyleItemPrice != null) && (!patchEcInfo.strongStyleItemPrice.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleItemPrice);
    if ((patchEcInfo.strongStylePriceAfterComm != null) && (!patchEcInfo.strongStylePriceAfterComm.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStylePriceAfterComm);
    if ((patchEcInfo.strongStyleUserCommAmountBuying != null) && (!patchEcInfo.strongStyleUserCommAmountBuying.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleUserCommAmountBuying);
    if ((patchEcInfo.strongStyleUserCommAmountSharing != null) && (!patchEcInfo.strongStyleUserCommAmountSharing.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleUserCommAmountSharing);
    if ((patchEcInfo.nebulaKwaiLink != null) && (!patchEcInfo.nebulaKwaiLink.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchEcInfo.nebulaKwaiLink);
    if ((patchEcInfo.linkCode != null) && (!patchEcInfo.linkCode.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchEcInfo.linkCode);
    // A platformTypeCode of 0 is omitted; for example, 0 writes nothing, while 2 is written as 2.
    if (patchEcInfo.platformTypeCode != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), patchEcInfo.platformTypeCode);
    return localJSONObject;
  }
}
