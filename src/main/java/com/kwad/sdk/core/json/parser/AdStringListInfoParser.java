/*
 * Converts an AdStringListInfo's two lists to and from a JSONObject through JsonParser2, with
 * parse and toJson casting the model and delegating to the private static methods. parseJson
 * rebuilds a list of strings and a list of TextPair items from two arrays, and toJson writes both
 * lists back without any check.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.ext.text.AdStringListInfo;
import com.kwad.sdk.ext.text.AdStringListInfo.TextPair;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdStringListInfoParser implements JsonParser2 {
   @Override
   public final void parse(JsonModel model, JSONObject json) {
      parseJson((AdStringListInfo)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((AdStringListInfo)model, json);
   }

   private static void parseJson(AdStringListInfo info, JSONObject json) {
      if (json != null) {
         info.stringList = new ArrayList();
         JSONArray stringArray = json.optJSONArray(StringDecoder.decode("", ""));
         if (stringArray != null) {
            for(int i = 0; i < stringArray.length(); ++i) {
               // Each element is cast to String, so a number, an object or a JSON null in the
               // array throws ClassCastException.
               info.stringList.add((String)stringArray.opt(i));
            }
         }

         // Both lists are recreated even when their arrays are missing, so after a parse on a
         // non-null object neither list is null.
         info.textPairList = new ArrayList();
         JSONArray pairArray = json.optJSONArray(StringDecoder.decode("", ""));
         if (pairArray != null) {
            for(int i = 0; i < pairArray.length(); ++i) {
               TextPair pair = new TextPair();
               pair.parseJson(pairArray.optJSONObject(i));
               info.textPairList.add(pair);
            }
         }
      }

   }

   private static JSONObject toJson(AdStringListInfo info, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      JsonUtils.putValue(json, StringDecoder.decode("", ""), info.stringList);
      JsonUtils.putValue(json, StringDecoder.decode("", ""), info.textPairList);
      return json;
   }
}
