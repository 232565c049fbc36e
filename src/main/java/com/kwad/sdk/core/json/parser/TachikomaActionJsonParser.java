/*
 * Converts a TKActionData to and from JSON through four fields: two strings (actionName,
 * actionData) and two integers (actionType, actionCode). The JsonParser2 overrides cast the model
 * and call private static helpers. actionData is read with optString, so a nested object or a
 * number stored under its key arrives as text.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TKActionData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaActionJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((TKActionData)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((TKActionData)model, json);
   }

   private static void parseJson(TKActionData data, JSONObject json) {
      // A null object leaves all fields as they were.
      if (json != null) {
         // JSON null literals are read as empty strings
         data.actionName = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(data.actionName)) {
            data.actionName = "";
         }

         data.actionType = json.optInt(StringDecoder.decode("", ""));
         data.actionCode = json.optInt(StringDecoder.decode("", ""));
         data.actionData = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(data.actionData)) {
            data.actionData = "";
         }

      }
   }

   // Only non-default values are written
   private static JSONObject toJson(TKActionData data, JSONObject json) {
      // Writes into the given object, or a new one if none is given, and returns it. A zero type
      // or code and empty strings are skipped, which are the same values parsing gives back for
      // absent keys.
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      if (data.actionName != null && !data.actionName.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), data.actionName);
      }

      if (data.actionType != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), data.actionType);
      }

      if (data.actionCode != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), data.actionCode);
      }

      if (data.actionData != null && !data.actionData.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), data.actionData);
      }

      return result;
   }
}
