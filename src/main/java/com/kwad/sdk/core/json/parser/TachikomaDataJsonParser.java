/*
 * Carries TachikomaData's single jsonData string to and from a JSONObject under a StringDecoder
 * key. The JsonParser2 methods cast the model and call static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaDataJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel jsonModel, JSONObject json) {
      parseFields((TachikomaData)jsonModel, json);
   }

   @Override
   public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
      return toJsonFields((TachikomaData)jsonModel, json);
   }

   private static void parseFields(TachikomaData data, JSONObject json) {
      if(json != null) {
         // The field is read with optString rather than as a nested object. A JSON null arrives as
         // the text "null" and is stored as empty instead.
         data.jsonData = json.optString(StringDecoder.decode("", ""));
         if(JSONObject.NULL.toString().equals(data.jsonData)) {
            data.jsonData = "";
         }

      }
   }

   private static JSONObject toJsonFields(TachikomaData data, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      // Null or empty data is not written, so the key is absent from the output.
      if(data.jsonData != null && !data.jsonData.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), data.jsonData);
      }

      return result;
   }
}
