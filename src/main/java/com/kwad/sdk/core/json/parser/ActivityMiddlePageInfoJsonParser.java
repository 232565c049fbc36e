/*
 * Copies the single showHeaderBar flag of an AdMatrixInfo.ActivityMiddlePageInfo between the model
 * and a JSONObject, under a key produced by StringDecoder. parseJson and toJson cast the generic
 * JsonModel and delegate to the private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ActivityMiddlePageInfoJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel jsonModel, JSONObject json) {
      parseFields((AdMatrixInfo.ActivityMiddlePageInfo)jsonModel, json);
   }

   @Override
   public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
      return toJsonFields((AdMatrixInfo.ActivityMiddlePageInfo)jsonModel, json);
   }

   private static void parseFields(AdMatrixInfo.ActivityMiddlePageInfo info, JSONObject json) {
      // A null object leaves the flag as it was, while an absent key reads as false.
      if(json != null) {
         info.showHeaderBar = json.optBoolean(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject toJsonFields(AdMatrixInfo.ActivityMiddlePageInfo info, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      // Only true is written, so false is omitted and parses back to false.
      if(info.showHeaderBar) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.showHeaderBar);
      }

      return result;
   }
}
