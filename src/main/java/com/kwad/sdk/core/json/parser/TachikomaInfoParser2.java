/*
 * Reads and writes the single status integer of a TachikomaInfo as a JSONObject through
 * JsonParser2. parseJson ignores a null object and sets status to 0 when the key is absent. toJson
 * creates an object when none is given and omits status when it is 0, which parseJson reads back
 * as the same 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaInfoParser2 implements JsonParser2 {
   @Override
   public final void parse(JsonModel model, JSONObject json) {
      parseJson((TachikomaInfo)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((TachikomaInfo)model, json);
   }

   private static void parseJson(TachikomaInfo info, JSONObject json) {
      if (json != null) {
         info.status = json.optInt(StringDecoder.decode("", ""));
      }

   }

   private static JSONObject toJson(TachikomaInfo info, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      if (info.status != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.status);
      }

      return json;
   }
}
