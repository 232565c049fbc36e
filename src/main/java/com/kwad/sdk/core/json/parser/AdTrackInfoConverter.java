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
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    readTrackInfo((AdInfo.AdTrackInfo) paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return writeTrackInfo((AdInfo.AdTrackInfo) paramJsonModel, paramJSONObject);
  }
  
  private static void readTrackInfo(AdInfo.AdTrackInfo paramAdTrackInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    paramAdTrackInfo.type = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTrackInfo.urls = new ArrayList();
    JSONArray localJSONArray = paramJSONObject.optJSONArray(StringDecoder.decode("", ""));
    if (localJSONArray != null)
    {
      int i = 0;
      while (i < localJSONArray.length())
      {
        paramAdTrackInfo.urls.add((String) localJSONArray.opt(i));
        i += 1;
      }
    }
  }
  
  private static JSONObject writeTrackInfo(AdInfo.AdTrackInfo paramAdTrackInfo, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    if (paramAdTrackInfo.type != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackInfo.type);
    }
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackInfo.urls);
    return localJSONObject;
  }
}
