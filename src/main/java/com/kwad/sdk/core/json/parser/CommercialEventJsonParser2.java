/*
 * Maps the four string fields of a CommercialEvent (eventType, eventId, eventName, eventExtra) to
 * and from a JSONObject whose keys come from StringDecoder. The public JsonParser2 methods cast
 * the JsonModel, so any other model type fails with ClassCastException, and then call the static
 * helpers. Parsing changes the given event in place, and serialization fills the given object or a
 * new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.event.CommercialEvent;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventJsonParser2 implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel jsonModel, JSONObject json) {
      parseFields((CommercialEvent)jsonModel, json);
   }

   @Override
   public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
      return toJsonFields((CommercialEvent)jsonModel, json);
   }

   private static void parseFields(CommercialEvent event, JSONObject json) {
      if(json != null) {
         event.eventType = json.optString(StringDecoder.decode("", ""));
         // optString returns a JSON null as the text "null". Comparing against
         // JSONObject.NULL.toString() turns it into an empty string, and the same guard follows
         // each string field.
         if(JSONObject.NULL.toString().equals(event.eventType)) {
            event.eventType = "";
         }

         event.eventId = json.optString(StringDecoder.decode("", ""));
         if(JSONObject.NULL.toString().equals(event.eventId)) {
            event.eventId = "";
         }

         event.eventName = json.optString(StringDecoder.decode("", ""));
         if(JSONObject.NULL.toString().equals(event.eventName)) {
            event.eventName = "";
         }

         event.eventExtra = json.optString(StringDecoder.decode("", ""));
         if(JSONObject.NULL.toString().equals(event.eventExtra)) {
            event.eventExtra = "";
         }

      }
   }

   private static JSONObject toJsonFields(CommercialEvent event, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      // Null and empty strings are skipped, so in a round trip an empty field omits the key and
      // parsing restores it as empty.
      if(event.eventType != null && !event.eventType.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), event.eventType);
      }

      if(event.eventId != null && !event.eventId.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), event.eventId);
      }

      if(event.eventName != null && !event.eventName.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), event.eventName);
      }

      if(event.eventExtra != null && !event.eventExtra.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), event.eventExtra);
      }

      return result;
   }
}
