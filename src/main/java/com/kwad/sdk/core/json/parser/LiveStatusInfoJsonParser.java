/*
 * Serializes the seven live-status fields of LiveStatusInfo (status, counts, durations and two
 * display strings) to and from a JSONObject keyed by StringDecoder output. The JsonParser2 entry
 * points cast the model to LiveStatusInfo and delegate to the helpers. parseFields changes that
 * instance in place. toJsonFields writes into the supplied object, or into a new one when it is
 * null, and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.live.LiveStatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LiveStatusInfoJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel jsonModel, JSONObject json) {
      parseFields((LiveStatusInfo)jsonModel, json);
   }

   @Override
   public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
      return toJsonFields((LiveStatusInfo)jsonModel, json);
   }

   private static void parseFields(LiveStatusInfo info, JSONObject json) {
      if(json != null) {
         // Ints and longs read 0 for an absent key, so every numeric field is overwritten on each
         // parse of a non-null object.
         info.status = json.optInt(StringDecoder.decode("", ""));
         info.totalWatchingDuration = json.optLong(StringDecoder.decode("", ""));
         info.watchingUserCount = json.optInt(StringDecoder.decode("", ""));
         info.displayWatchingUserCount = json.optString(StringDecoder.decode("", ""));
         // A JSON null in a display string arrives as the text "null" and is turned into an empty
         // string.
         if(JSONObject.NULL.toString().equals(info.displayWatchingUserCount)) {
            info.displayWatchingUserCount = "";
         }

         info.liveDuration = json.optLong(StringDecoder.decode("", ""));
         info.likeUserCount = json.optInt(StringDecoder.decode("", ""));
         info.displayLikeUserCount = json.optString(StringDecoder.decode("", ""));
         if(JSONObject.NULL.toString().equals(info.displayLikeUserCount)) {
            info.displayLikeUserCount = "";
         }

      }
   }

   private static JSONObject toJsonFields(LiveStatusInfo info, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      // Each field is written only when it differs from its default of 0 or empty. For example,
      // status 0 with liveDuration 1200 emits just the duration, and reparsing gives status 0
      // again.
      if(info.status != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.status);
      }

      if(info.totalWatchingDuration != 0L) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.totalWatchingDuration);
      }

      if(info.watchingUserCount != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.watchingUserCount);
      }

      if(info.displayWatchingUserCount != null && !info.displayWatchingUserCount.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.displayWatchingUserCount);
      }

      if(info.liveDuration != 0L) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.liveDuration);
      }

      if(info.likeUserCount != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.likeUserCount);
      }

      if(info.displayLikeUserCount != null && !info.displayLikeUserCount.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.displayLikeUserCount);
      }

      return result;
   }
}
