/*
 * Reads and writes the single integer value of a TKValueData for the JsonParser2 interface,
 * casting the model and passing it to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TKValueData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaValueJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((TKValueData)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((TKValueData)model, json);
   }

   private static void parseJson(TKValueData data, JSONObject json) {
      if (json != null) {
         // optInt returns 0 for a missing or non-numeric key, and it truncates a decimal such as
         // 2.7 to 2.
         data.value = json.optInt(StringDecoder.decode("", ""));
      }
   }

   // Only a non-zero value is written
   private static JSONObject toJson(TKValueData data, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // A zero value writes no key, and reading that output gives 0 again, so zero survives the
      // round trip.
      if (data.value != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), data.value);
      }

      return result;
   }
}
