/*
 * Moves a PhotoInfo between JSON and its model. One string field is copied directly, and two
 * nested objects are handled by their own models through parseJson and JsonUtils.putModel. Parsing
 * always replaces both nested models with new instances.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo;

import org.json.JSONObject;

import com.kwad.sdk.utils.JsonUtils;
import unnamed.StringDecoder;

public final class PhotoInfoParser implements JsonParser2
{
  @Override
  public final void parseFields(JsonModel jsonModel, JSONObject jSONObject) {
	  parseFields((PhotoInfo)jsonModel, jSONObject);
  }

  @Override
  public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
	  return buildJson((PhotoInfo)jsonModel, jSONObject);
  }
  
  private static void parseFields(PhotoInfo photoInfo, JSONObject jsonObject) {
    if (jsonObject == null)
      return;
    // The text "null" becomes empty, the same as a missing key.
    photoInfo.mOriginJString = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(photoInfo.mOriginJString))
      photoInfo.mOriginJString = "";
    // A new BaseInfo is created even when the key is absent; optJSONObject then yields null, and
    // that null is what parseJson receives.
    photoInfo.baseInfo = new PhotoInfo.BaseInfo();
    photoInfo.baseInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    photoInfo.videoInfo = new PhotoInfo.VideoInfo();
    photoInfo.videoInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
  }

  private static JSONObject buildJson(PhotoInfo photoInfo, JSONObject jsonObject) {
    JSONObject localJSONObject = jsonObject;
    if (jsonObject == null)
      localJSONObject = new JSONObject();
    // An empty or null mOriginJString is left out, while the nested models are passed to putModel
    // without any check here.
    if ((photoInfo.mOriginJString != null) && (!photoInfo.mOriginJString.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), photoInfo.mOriginJString);
    JsonUtils.putModel(localJSONObject, StringDecoder.decode("", ""), photoInfo.baseInfo);
    JsonUtils.putModel(localJSONObject, StringDecoder.decode("", ""), photoInfo.videoInfo);
    return localJSONObject;
  }
}
