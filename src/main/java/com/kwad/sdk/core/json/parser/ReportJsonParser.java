/*
 * Writes a ScoreReportInfo to JSON and reads it back: two long ids, two integer score fields and a
 * source string. The JsonParser2 overrides cast the model to ScoreReportInfo and call the private
 * static helpers. Defaults survive the round trip: a zero number or an empty source is left out on
 * write and comes back as 0 or an empty string on read, because optLong, optInt and optString
 * supply those defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ScoreReportInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ReportJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((ScoreReportInfo)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((ScoreReportInfo)model, json);
   }

   private static void parseJson(ScoreReportInfo info, JSONObject json) {
      if (json != null) {
         // optLong returns 0 when the key is missing or its value cannot be converted to a number.
         info.llsid = json.optLong(StringDecoder.decode("", ""));
         info.creativeId = json.optLong(StringDecoder.decode("", ""));
         info.score = json.optInt(StringDecoder.decode("", ""));
         info.scoreLevel = json.optInt(StringDecoder.decode("", ""));
         info.source = json.optString(StringDecoder.decode("", ""));
         // A JSON null literal is read as an empty string
         if (JSONObject.NULL.toString().equals(info.source)) {
            info.source = "";
         }

      }
   }

   // Only non-default values are written
   private static JSONObject toJson(ScoreReportInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Comparing with 0L keeps an unset id out of the output. Any non-zero id is written,
      // including a negative one.
      if (info.llsid != 0L) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.llsid);
      }

      if (info.creativeId != 0L) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.creativeId);
      }

      if (info.score != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.score);
      }

      if (info.scoreLevel != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.scoreLevel);
      }

      if (info.source != null && !info.source.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.source);
      }

      return result;
   }
}
