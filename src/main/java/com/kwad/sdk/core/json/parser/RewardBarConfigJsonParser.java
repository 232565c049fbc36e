/*
 * Reads and writes a RewardConfigs.BarConfig: an integer style plus a title and eight numbered
 * text fields, each under its own key. The overrides cast the JsonModel to BarConfig and pass it
 * to private static helpers. Every text field follows the same pattern: it is read with optString
 * and cleared if it holds the "null" literal, and it is written only when non-null and non-empty.
 * A new field needs one block in each helper, both using the same key, or its value will not
 * survive a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.RewardConfigs;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardBarConfigJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((RewardConfigs.BarConfig)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((RewardConfigs.BarConfig)model, json);
   }

   private static void parseJson(RewardConfigs.BarConfig config, JSONObject json) {
      // A null object changes nothing. Otherwise every field is replaced, and missing keys become
      // 0 or an empty string.
      if (json != null) {
         // optInt gives 0 for a missing key or a non-numeric value, which is the same value toJson
         // treats as unset.
         config.style = json.optInt(StringDecoder.decode("", ""));
         // JSON null literals are read as empty strings
         config.title = json.optString(StringDecoder.decode("", ""));
         // A string whose text is literally "null" is cleared as well.
         if (JSONObject.NULL.toString().equals(config.title)) {
            config.title = "";
         }

         config.firstText = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(config.firstText)) {
            config.firstText = "";
         }

         config.secondText = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(config.secondText)) {
            config.secondText = "";
         }

         config.thirdText = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(config.thirdText)) {
            config.thirdText = "";
         }

         config.fourthText = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(config.fourthText)) {
            config.fourthText = "";
         }

         config.fifthText = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(config.fifthText)) {
            config.fifthText = "";
         }

         config.sixthText = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(config.sixthText)) {
            config.sixthText = "";
         }

         config.seventhText = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(config.seventhText)) {
            config.seventhText = "";
         }

         config.eighthText = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(config.eighthText)) {
            config.eighthText = "";
         }

      }
   }

   // Only non-default values are written
   private static JSONObject toJson(RewardConfigs.BarConfig config, JSONObject json) {
      // When an object is supplied, keys are added to it and its other keys are kept. Otherwise a
      // new object is made.
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // A style of 0 is left out. Parsing a missing style yields 0, so it still reads back
      // unchanged.
      if (config.style != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.style);
      }

      // Example: with title "Bonus" and all eight texts empty, one key is written. Parsing that
      // output sets title to "Bonus" and every text to an empty string.
      if (config.title != null && !config.title.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.title);
      }

      if (config.firstText != null && !config.firstText.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.firstText);
      }

      if (config.secondText != null && !config.secondText.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.secondText);
      }

      if (config.thirdText != null && !config.thirdText.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.thirdText);
      }

      if (config.fourthText != null && !config.fourthText.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.fourthText);
      }

      if (config.fifthText != null && !config.fifthText.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.fifthText);
      }

      if (config.sixthText != null && !config.sixthText.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.sixthText);
      }

      if (config.seventhText != null && !config.seventhText.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.seventhText);
      }

      if (config.eighthText != null && !config.eighthText.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.eighthText);
      }

      return result;
   }
}
