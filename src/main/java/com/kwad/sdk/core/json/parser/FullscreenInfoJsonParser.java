/*
 * Converts FullscreenInfo's showDelay (long) and showType (int) to and from a JSONObject, with
 * keys from StringDecoder. parseJson and toJson cast the JsonModel and hand off to private static
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.fullscreen.model.FullscreenInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FullscreenInfoJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel jsonModel, JSONObject json) {
      parseFields((FullscreenInfo)jsonModel, json);
   }

   @Override
   public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
      return toJsonFields((FullscreenInfo)jsonModel, json);
   }

   private static void parseFields(FullscreenInfo info, JSONObject json) {
      if(json != null) {
         // With a non-null object, each absent key sets its field to 0 and overwrites the earlier
         // value.
         info.showDelay = json.optLong(StringDecoder.decode("", ""));
         info.showType = json.optInt(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject toJsonFields(FullscreenInfo info, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      // Zero values are skipped, which loses nothing because parsing an absent key restores 0.
      if(info.showDelay != 0L) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.showDelay);
      }

      if(info.showType != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.showType);
      }

      return result;
   }
}
