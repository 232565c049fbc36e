/*
 * Converts an AdLoadInfo to and from a JSONObject through JsonParser2, casting the model and
 * delegating to the private static methods. parseJson reads three strings, two flags and a count
 * with opt getters, so absent keys become "", false or 0, and a string that reads as "null"
 * becomes "". toJson writes into the passed object or a new one and skips each field that holds
 * that same default, so it writes back only the keys that carry information.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.load.AdLoadInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialInfoParser2 implements JsonParser2 {
   @Override
   public final void parse(JsonModel model, JSONObject json) {
      parseJson((AdLoadInfo)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((AdLoadInfo)model, json);
   }

   /**
    * A null json returns without touching info, while a json with keys missing resets each of
    * those fields to its default.
    */
   private static void parseJson(AdLoadInfo info, JSONObject json) {
      if (json != null) {
         info.label = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.label)) {
            info.label = "";
         }

         info.enabled = json.optBoolean(StringDecoder.decode("", ""));
         // optInt also takes a numeric string or a fractional number, truncating 2.9 to 2, and
         // gives 0 for anything else.
         info.adNum = json.optInt(StringDecoder.decode("", ""));
         info.active = json.optBoolean(StringDecoder.decode("", ""));
         info.extra = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.extra)) {
            info.extra = "";
         }

         info.adSource = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.adSource)) {
            info.adSource = "";
         }
      }

   }

   private static JSONObject toJson(AdLoadInfo info, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      if (info.label != null && !info.label.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.label);
      }

      if (info.enabled) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.enabled);
      }

      if (info.adNum != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.adNum);
      }

      if (info.active) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.active);
      }

      if (info.extra != null && !info.extra.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.extra);
      }

      if (info.adSource != null && !info.adSource.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.adSource);
      }

      return json;
   }
}
