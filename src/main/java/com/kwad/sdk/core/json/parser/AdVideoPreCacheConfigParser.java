/*
 * Converts AdVideoPreCacheConfig to and from a JSONObject through JsonParser2. It differs from its
 * sibling parsers in two ways: the size field has an explicit fallback for a missing key, and
 * buildJson always writes the size.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdVideoPreCacheConfigParser implements JsonParser2 {
  private static void parseFields(AdVideoPreCacheConfig adVideoPreCacheConfig, JSONObject json) {
    if (json == null) {
      return;
    }
    String preCacheSizeKey = StringDecoder.decode("", "");
    String defaultPreCacheSize = StringDecoder.decode("", "");
    // The fallback is a decoded string parsed with new Integer. That throws NumberFormatException
    // if the string is not an integer, and it applies only when the key is absent or not numeric.
    adVideoPreCacheConfig.adVideoPreCacheSize = json.optInt(preCacheSizeKey, new Integer(defaultPreCacheSize).intValue());
    String continueLoadingAllKey = StringDecoder.decode("", "");
    adVideoPreCacheConfig.continueLoadingAll = json.optBoolean(continueLoadingAllKey);
  }

  @Override
  public final void parseFields(JsonModel jsonModel, JSONObject json) {
    parseFields((AdVideoPreCacheConfig)jsonModel, json);
  }

  private static JSONObject buildJson(AdVideoPreCacheConfig adVideoPreCacheConfig, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    String preCacheSizeKey = StringDecoder.decode("", "");
    // The size is written even when it is 0. Omitting it would make parseFields substitute the
    // fallback instead of reading back 0.
    JsonUtils.putValue(json, preCacheSizeKey, adVideoPreCacheConfig.adVideoPreCacheSize);
    boolean continueLoadingAll = adVideoPreCacheConfig.continueLoadingAll;
    // false is omitted because optBoolean returns false for a missing key.
    if (continueLoadingAll) {
      String continueLoadingAllKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, continueLoadingAllKey, adVideoPreCacheConfig.continueLoadingAll);
    }
    return json;
  }

  @Override
  public final JSONObject buildJson(JsonModel jsonModel, JSONObject json) {
    return buildJson((AdVideoPreCacheConfig)jsonModel, json);
  }
}
