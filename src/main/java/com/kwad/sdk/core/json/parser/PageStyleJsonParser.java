/*
 * Reads and writes PageStyleInfo's adStyle and pageType ints against a JSONObject keyed by
 * StringDecoder output. parseJson and toJson cast the JsonModel and delegate to private static
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.page.model.PageStyleInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PageStyleJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel jsonModel, JSONObject json) {
      parseFields((PageStyleInfo)jsonModel, json);
   }

   @Override
   public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
      return toJsonFields((PageStyleInfo)jsonModel, json);
   }

   private static void parseFields(PageStyleInfo info, JSONObject json) {
      if(json != null) {
         // An absent key sets the field to 0, while a null object leaves both fields unchanged.
         info.adStyle = json.optInt(StringDecoder.decode("", ""));
         info.pageType = json.optInt(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject toJsonFields(PageStyleInfo info, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      // Zero is omitted on write, which matches the 0 that parsing gives for a missing key.
      if(info.adStyle != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adStyle);
      }

      if(info.pageType != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.pageType);
      }

      return result;
   }
}
