/*
 * Reads and writes the three int counters of ScreenCounters against a JSONObject with keys
 * produced by StringDecoder. The JsonParser2 entry points cast the model and delegate to static
 * helpers that share no state.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.counter.ScreenCounters;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CounterJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel jsonModel, JSONObject json) {
      parseFields((ScreenCounters)jsonModel, json);
   }

   @Override
   public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
      return toJsonFields((ScreenCounters)jsonModel, json);
   }

   private static void parseFields(ScreenCounters counters, JSONObject json) {
      if(json != null) {
         // optInt yields 0 for an absent key, so a partial object resets the missing counters to 0
         // rather than keeping their old values.
         counters.counter2 = json.optInt(StringDecoder.decode("", ""));
         counters.counter3 = json.optInt(StringDecoder.decode("", ""));
         counters.counter1 = json.optInt(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject toJsonFields(ScreenCounters counters, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      // Zero counters are left out. For example, counter2 = 0 and counter3 = 5 writes only one
      // entry, and parsing that back gives 0 and 5 again.
      if(counters.counter2 != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), counters.counter2);
      }

      if(counters.counter3 != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), counters.counter3);
      }

      if(counters.counter1 != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), counters.counter1);
      }

      return result;
   }
}
