/*
 * Carries the single boolean of a FlagData to JSON and back for the JsonParser2 interface, casting
 * the model and passing it to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.page.model.FlagData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardFlagJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((FlagData)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((FlagData)model, json);
   }

   private static void parseJson(FlagData data, JSONObject json) {
      if (json != null) {
         // optBoolean yields false for a missing key. It also accepts the strings "true" and
         // "false" in any letter case.
         data.flag = json.optBoolean(StringDecoder.decode("", ""));
      }
   }

   // The flag is written only when set
   private static JSONObject toJson(FlagData data, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Because false is the default on read, leaving it out loses nothing: a false flag writes no
      // key and parses back as false.
      if (data.flag) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), data.flag);
      }

      return result;
   }
}
