/*
 * Reads and writes an AdStyleInfo.PlayDetailInfo, which holds an int type plus six nested section
 * models. Each section is filled by its own parseJson and written by JsonUtils.putModel under a
 * key from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

import com.kwad.sdk.utils.JsonUtils;
import unnamed.StringDecoder;

public final class PlayDetailInfoParser implements JsonParser2
{
  @Override
  public final void parseFields(JsonModel jsonModel, JSONObject jSONObject) {
	  parseFields((AdStyleInfo.PlayDetailInfo)jsonModel, jSONObject);
  }

  @Override
  public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
	  return buildJson((AdStyleInfo.PlayDetailInfo)jsonModel, jSONObject);
  }

  /**
   * Null input leaves the model unchanged; otherwise all six sections are replaced by new
   * instances, so references held elsewhere to the old sections no longer reflect this model.
   */
  private static void parseFields(AdStyleInfo.PlayDetailInfo playDetailInfo, JSONObject jsonObject) {
    if (jsonObject == null)
      return;
    // optInt yields 0 when the key is absent, and buildJson omits a zero type.
    playDetailInfo.type = jsonObject.optInt(StringDecoder.decode("", ""));
    // Each section is assigned before its parseJson runs, so the field is non-null afterwards even
    // when the sub-object is missing and optJSONObject returned null.
    playDetailInfo.detailWebCardInfo = new AdStyleInfo.PlayDetailInfo.DetailWebCardInfo();
    playDetailInfo.detailWebCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    playDetailInfo.detailTopToolBarInfo = new AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo();
    playDetailInfo.detailTopToolBarInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    playDetailInfo.actionBarInfo = new AdStyleInfo.PlayDetailInfo.ActionBarInfo();
    playDetailInfo.actionBarInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    playDetailInfo.patchAdInfo = new AdStyleInfo.PlayDetailInfo.PatchAdInfo();
    playDetailInfo.patchAdInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    playDetailInfo.detailCommonInfo = new AdStyleInfo.PlayDetailInfo.DetailCommonInfo();
    playDetailInfo.detailCommonInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    playDetailInfo.drawAdInfo = new AdStyleInfo.PlayDetailInfo.DrawAdInfo();
    playDetailInfo.drawAdInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
  }

  /**
   * Uses the caller's object or a new one, writes type only when it is non-zero, then hands each
   * of the six sections to putModel every time and returns that object.
   */
  private static JSONObject buildJson(AdStyleInfo.PlayDetailInfo playDetailInfo, JSONObject jsonObject) {
    JSONObject localJSONObject = jsonObject;
    if (jsonObject == null)
      localJSONObject = new JSONObject();
    if (playDetailInfo.type != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), playDetailInfo.type);
    JsonUtils.putModel(localJSONObject, StringDecoder.decode("", ""), playDetailInfo.detailWebCardInfo);
    JsonUtils.putModel(localJSONObject, StringDecoder.decode("", ""), playDetailInfo.detailTopToolBarInfo);
    JsonUtils.putModel(localJSONObject, StringDecoder.decode("", ""), playDetailInfo.actionBarInfo);
    JsonUtils.putModel(localJSONObject, StringDecoder.decode("", ""), playDetailInfo.patchAdInfo);
    JsonUtils.putModel(localJSONObject, StringDecoder.decode("", ""), playDetailInfo.detailCommonInfo);
    JsonUtils.putModel(localJSONObject, StringDecoder.decode("", ""), playDetailInfo.drawAdInfo);
    return localJSONObject;
  }
}
