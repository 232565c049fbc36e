/*
 * Moves the detail and reservation button titles of a LiveReservationPlayEndInfo between the model
 * and a JSONObject, using keys and default texts obtained from StringDecoder. The JsonParser2
 * methods cast the model and delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LiveReservationPlayEndInfoJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel jsonModel, JSONObject json) {
      parseFields((AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo)jsonModel, json);
   }

   @Override
   public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
      return toJsonFields((AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo)jsonModel, json);
   }

   private static void parseFields(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo info, JSONObject json) {
      if(json != null) {
         // The second argument is the fallback optString returns when the key is absent, so a
         // missing title gets that decoded default rather than an empty string.
         info.detailBtnTitle = json.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
         info.reservationBtnTitle = json.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
      }
   }

   private static JSONObject toJsonFields(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo info, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      // Unlike the other fields in these parsers, both titles are passed to putValue without any
      // null or empty check.
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.detailBtnTitle);
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.reservationBtnTitle);
      return result;
   }
}
