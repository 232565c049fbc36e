/*
 * Converts an AdInfo.ComplianceInfo to and from JSON through its four integer fields, for the
 * generic JsonParser2 interface. The two public methods cast the JsonModel and pass it to private
 * static helpers, so passing any other model type throws ClassCastException. Reading and writing
 * match: a field left out on write because it is zero reads back as zero, since optInt returns 0
 * for a missing key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ComplianceInfoJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((AdInfo.ComplianceInfo)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((AdInfo.ComplianceInfo)model, json);
   }

   private static void parseJson(AdInfo.ComplianceInfo info, JSONObject json) {
      // A null object leaves every field as it was and does not reset it.
      if (json != null) {
         info.materialJumpType = json.optInt(StringDecoder.decode("", ""));
         info.actionBarType = json.optInt(StringDecoder.decode("", ""));
         info.describeBarType = json.optInt(StringDecoder.decode("", ""));
         info.titleBarTextSwitch = json.optInt(StringDecoder.decode("", ""));
      }
   }

   // Only non-zero values are written
   private static JSONObject toJson(AdInfo.ComplianceInfo info, JSONObject json) {
      JSONObject result = json;
      // With a null target a new object is created. Otherwise keys are added to the caller's
      // object, and that same instance is returned.
      if (json == null) {
         result = new JSONObject();
      }

      if (info.materialJumpType != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.materialJumpType);
      }

      if (info.actionBarType != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.actionBarType);
      }

      if (info.describeBarType != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.describeBarType);
      }

      if (info.titleBarTextSwitch != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.titleBarTextSwitch);
      }

      return result;
   }
}
