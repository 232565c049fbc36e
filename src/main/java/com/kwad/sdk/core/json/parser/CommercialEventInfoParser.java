/*
 * Converts an EventInfo's name and value strings to and from a JSONObject through JsonParser2.
 * parseJson leaves the model unchanged for a null object and turns a missing key, or a value that
 * reads as the text "null", into an empty string. toJson creates the object when none is passed
 * and writes each string only when it is non-empty, so an empty value round-trips as an absent
 * key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.event.EventInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventInfoParser implements JsonParser2 {
   @Override
   public final void parse(JsonModel model, JSONObject json) {
      parseJson((EventInfo)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((EventInfo)model, json);
   }

   private static void parseJson(EventInfo info, JSONObject json) {
      if (json != null) {
         info.name = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.name)) {
            info.name = "";
         }

         info.value = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.value)) {
            info.value = "";
         }
      }

   }

   private static JSONObject toJson(EventInfo info, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      if (info.name != null && !info.name.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.name);
      }

      if (info.value != null && !info.value.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.value);
      }

      return json;
   }
}
