/*
 * Converts an AdInfo.AdTrackInfo, an integer type plus a list of URL strings, to and from JSON for
 * JsonParser2, using a reader that rebuilds the list and a writer that omits a zero type.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdTrackInfoConverter
  implements JsonParser2
{
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject)
  {
    readTrackInfo((AdInfo.AdTrackInfo) model, jsonObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject)
  {
    return writeTrackInfo((AdInfo.AdTrackInfo) model, jsonObject);
  }
  
  /**
   * A null object leaves trackInfo untouched. Otherwise urls is replaced by a fresh list holding
   * each array element in order, cast to String, and it stays empty when the array key is absent.
   */
  private static void readTrackInfo(AdInfo.AdTrackInfo trackInfo, JSONObject jsonObject)
  {
    if (jsonObject == null) {
      return;
    }
    trackInfo.type = jsonObject.optInt(StringDecoder.decode("", ""));
    trackInfo.urls = new ArrayList();
    JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
    if (jsonArray != null)
    {
      int i = 0;
      while (i < jsonArray.length())
      {
        trackInfo.urls.add((String) jsonArray.opt(i));
        i += 1;
      }
    }
  }
  
  /**
   * Writes into the caller's object or a new one. A zero type is omitted because optInt restores 0
   * on read, but urls is always written.
   */
  private static JSONObject writeTrackInfo(AdInfo.AdTrackInfo trackInfo, JSONObject jsonObject)
  {
    JSONObject localJSONObject = jsonObject;
    if (jsonObject == null) {
      localJSONObject = new JSONObject();
    }
    if (trackInfo.type != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), trackInfo.type);
    }
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), trackInfo.urls);
    return localJSONObject;
  }
}
