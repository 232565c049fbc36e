/*
 * Maps a WebCardRegisterLiveShopListener.AdLiveItemShopInfo, one int status and three strings, to
 * and from JSON. parseJson and toJson cast the generic model and delegate to static helpers. The
 * helpers mirror each other: the values parsing gives for missing keys, 0 and "", are the ones
 * toJson leaves out.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveShopListener;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdLiveItemShopInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    // The cast throws ClassCastException if another model type is passed.
    parseShopInfo((WebCardRegisterLiveShopListener.AdLiveItemShopInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toShopInfoJson((WebCardRegisterLiveShopListener.AdLiveItemShopInfo) jsonModel, jsonObject);
  }

  private static void parseShopInfo(WebCardRegisterLiveShopListener.AdLiveItemShopInfo adLiveItemShopInfo, JSONObject jsonObject) {
    // A null object keeps all fields as they were.
    if (jsonObject == null) {
      return;
    }
    adLiveItemShopInfo.status = jsonObject.optInt(StringDecoder.VWY("", ""));
    adLiveItemShopInfo.title = jsonObject.optString(StringDecoder.VWY("", ""));
    // optString returns the text "null" for a JSON null; it becomes "" here and in the two checks
    // below, so serializing skips it.
    if (JSONObject.NULL.toString().equals(adLiveItemShopInfo.title)) {
      adLiveItemShopInfo.title = "";
    }
    adLiveItemShopInfo.url = jsonObject.optString(StringDecoder.VWY("", ""));
    if (JSONObject.NULL.toString().equals(adLiveItemShopInfo.url)) {
      adLiveItemShopInfo.url = "";
    }
    adLiveItemShopInfo.price = jsonObject.optString(StringDecoder.VWY("", ""));
    if (JSONObject.NULL.toString().equals(adLiveItemShopInfo.price)) {
      adLiveItemShopInfo.price = "";
    }
  }

  private static JSONObject toShopInfoJson(WebCardRegisterLiveShopListener.AdLiveItemShopInfo adLiveItemShopInfo, JSONObject jsonObject) {
    // A missing target is replaced by a new object; a given one is filled in place and returned.
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    int status = adLiveItemShopInfo.status;
    // A status of 0 is skipped because optInt returns 0 for an absent key.
    if (status != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), status);
    }
    String title = adLiveItemShopInfo.title;
    // null and "" are both treated as unset, so a field read from an absent or null value is not
    // written back.
    if (title != null && !title.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), adLiveItemShopInfo.title);
    }
    String url = adLiveItemShopInfo.url;
    if (url != null && !url.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), adLiveItemShopInfo.url);
    }
    String price = adLiveItemShopInfo.price;
    if (price != null && !price.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.VWY("", ""), adLiveItemShopInfo.price);
    }
    return jsonObject;
  }
}
