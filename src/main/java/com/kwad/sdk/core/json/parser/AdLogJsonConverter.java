/*
 * Converts AdLogInfo records to and from org.json JSONObjects for the JsonParser2 interface:
 * parseJson2 fills a model from a JSON object, and toJson writes the model back out. Both entry
 * points cast the generic JsonModel and hand off to a private static helper. The class keeps no
 * state of its own, so one instance can serve any number of calls. Reading uses the opt* getters,
 * so absent or mistyped keys give defaults instead of exceptions. Writing leaves out numeric
 * fields equal to zero and String fields that are null or empty. Each key comes from a
 * StringDecoder.decode call made where it is used.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.adlog.AdLogFeatures;
import com.kwad.sdk.core.adlog.model.AdLogInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdLogJsonConverter implements JsonParser2 {
   @Override
   public final void parseJson2(JsonModel model, JSONObject json) {
      // The cast throws ClassCastException for any other JsonModel type. A null model passes the
      // cast, and parseFields does nothing with it when json is null, but it throws
      // NullPointerException on its first assignment when json is non-null.
      parseFields((AdLogInfo)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      // A null model passes this cast too, but buildJson reads info.adTemplate before anything
      // else, so toJson(null, json) throws NullPointerException whatever json is.
      return buildJson((AdLogInfo)model, json);
   }

   /**
    * Fields run in a fixed order with one key lookup each. A field whose key is absent gets the
    * opt* default instead of keeping its earlier value: 0 for optInt and optLong, an empty String
    * for optString, NaN for optDouble and null for optJSONObject. A second parse therefore
    * overwrites every field this method assigns.
    */
   private static void parseFields(AdLogInfo info, JSONObject json) {
      // A null json makes this a no-op: info keeps all its current values, including its existing
      // adTemplate and featureDetails, and no exception is raised.
      if (json != null) {
         // A fresh AdTemplate is created on every parse, so any previous template on info is
         // dropped, not merged into. parseJson receives whatever optJSONObject returns, which is
         // null when the key is missing or holds something other than a JSON object.
         AdTemplate template = new AdTemplate();
         info.adTemplate = template;
         template.parseJson(
            json.optJSONObject(
               StringDecoder.decode(
                  "", ""
               )
            )
         );
         // extraParams stays null when the key is absent or its value is not a JSON object, unlike
         // the int fields below, which fall back to 0.
         info.extraParams = json.optJSONObject(
            StringDecoder.decode(
               "", ""
            )
         );
         // optInt converts numeric strings and truncates doubles, so "7" and 7.9 both give 7.
         // Anything it cannot convert gives 0, the same as a missing key.
         info.actionType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.itemType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.sceneType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.pageType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.clickType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.areaType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         // optString turns non-string values into their text, so a number 12 arrives as "12". A
         // JSON null arrives as the text "null", which the next check handles.
         info.payload = json.optString(
            StringDecoder.decode(
               "", ""
            )
         );
         // Maps the text "null" to empty, so a JSON null and a missing key end up the same. A real
         // string value of "null" is cleared as well. The same check follows each optString call
         // below.
         if (JSONObject.NULL.toString().equals(info.payload)) {
            info.payload = "";
         }

         // Time and duration fields use optLong, so a value beyond the int range, such as
         // 3000000000, keeps its full value; a missing key gives 0L.
         info.startTime = json.optLong(
            StringDecoder.decode(
               "", ""
            )
         );
         info.retryCount = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.endTime = json.optLong(
            StringDecoder.decode(
               "", ""
            )
         );
         info.adnType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.adnName = json.optString(
            StringDecoder.decode(
               "", ""
            )
         );
         if (JSONObject.NULL.toString().equals(info.adnName)) {
            info.adnName = "";
         }

         info.loadType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.mediaType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.pageName = json.optString(
            StringDecoder.decode(
               "", ""
            )
         );
         if (JSONObject.NULL.toString().equals(info.pageName)) {
            info.pageName = "";
         }

         info.errorCode = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.errorMessage = json.optString(
            StringDecoder.decode(
               "", ""
            )
         );
         if (JSONObject.NULL.toString().equals(info.errorMessage)) {
            info.errorMessage = "";
         }

         info.errorType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.downloadSource = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.installSource = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.packageName = json.optString(
            StringDecoder.decode(
               "", ""
            )
         );
         if (JSONObject.NULL.toString().equals(info.packageName)) {
            info.packageName = "";
         }

         info.appVersion = json.optString(
            StringDecoder.decode(
               "", ""
            )
         );
         if (JSONObject.NULL.toString().equals(info.appVersion)) {
            info.appVersion = "";
         }

         info.playStatus = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.playCount = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.trackingInfo = json.optString(
            StringDecoder.decode(
               "", ""
            )
         );
         if (JSONObject.NULL.toString().equals(info.trackingInfo)) {
            info.trackingInfo = "";
         }

         info.sessionId = json.optString(
            StringDecoder.decode(
               "", ""
            )
         );
         if (JSONObject.NULL.toString().equals(info.sessionId)) {
            info.sessionId = "";
         }

         info.closeType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.skipType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         // playDuration, videoDuration and elapsedTime are each read on their own. Nothing here
         // checks that one duration fits within another, or that endTime comes after startTime.
         info.playDuration = json.optLong(
            StringDecoder.decode(
               "", ""
            )
         );
         info.videoDuration = json.optLong(
            StringDecoder.decode(
               "", ""
            )
         );
         info.elapsedTime = json.optLong(
            StringDecoder.decode(
               "", ""
            )
         );
         info.conversionType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.deeplinkType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.downloadStatus = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.installStatus = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         // Like adTemplate, featureDetails is replaced by a new instance on every parse and given
         // a nested object that may be null. Its own parseJson decides what a missing object
         // means.
         info.featureDetails = new AdLogFeatures.FeatureDetails();
         info.featureDetails
            .parseJson(
               json.optJSONObject(
                  StringDecoder.decode(
                     "", ""
                  )
               )
            );
         info.pageState = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.timestamp = json.optLong(
            StringDecoder.decode(
               "", ""
            )
         );
         info.screenWidth = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.screenHeight = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.orientation = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         // optDouble returns NaN, not 0, when the key is missing or the value cannot be read as a
         // number. A numeric string such as "0.5" is parsed to 0.5.
         info.visibleRatio = json.optDouble(
            StringDecoder.decode(
               "", ""
            )
         );
         info.extraMessage = json.optString(
            StringDecoder.decode(
               "", ""
            )
         );
         if (JSONObject.NULL.toString().equals(info.extraMessage)) {
            info.extraMessage = "";
         }

         info.adxType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.adxStatus = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.adxResult = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.bidType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.bidStatus = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.styleType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.triggerType = json.optInt(
            StringDecoder.decode(
               "", ""
            )
         );
         info.triggerInfo = json.optString(
            StringDecoder.decode(
               "", ""
            )
         );
         // triggerInfo is the last field read. Any other key in json is ignored and not kept
         // anywhere on info.
         if (JSONObject.NULL.toString().equals(info.triggerInfo)) {
            info.triggerInfo = "";
         }
      }
   }

   /**
    * Writes info's fields in the same field order parseFields reads them and returns the object.
    * Dropping zeros and null or empty Strings loses nothing for the int, long and String fields on
    * a later parse, because parseFields turns a missing key back into 0 or an empty String. For
    * example, a null sessionId is left out and reads back as an empty String.
    */
   private static JSONObject buildJson(AdLogInfo info, JSONObject json) {
      // A null json gets a new JSONObject. Otherwise the caller's own object is filled in and
      // returned as the same instance.
      if (json == null) {
         json = new JSONObject();
      }

      // adTemplate and extraParams go to JsonUtils with no null or empty check, unlike the scalar
      // fields below. What those helpers do with a null value decides whether the key appears.
      JsonUtils.putModel(json, StringDecoder.decode("", ""), info.adTemplate);
      JsonUtils.putValue(json, StringDecoder.decode("", ""), info.extraParams);
      // Zero marks an int field as omitted, so a real value of 0 cannot be told apart from an
      // unset one: actionType 0 writes nothing, while actionType 3 writes 3.
      if (info.actionType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.actionType);
      }

      if (info.itemType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.itemType);
      }

      if (info.sceneType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.sceneType);
      }

      if (info.pageType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.pageType);
      }

      if (info.clickType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.clickType);
      }

      if (info.areaType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.areaType);
      }

      // The null test comes before equals, so a null payload is skipped without a
      // NullPointerException. An empty payload is skipped too, but a single space is written.
      if (info.payload != null && !info.payload.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.payload);
      }

      // Long fields are compared against 0L, so a negative value such as -1 is still written; only
      // exactly zero is skipped.
      if (info.startTime != 0L) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.startTime);
      }

      if (info.retryCount != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.retryCount);
      }

      if (info.endTime != 0L) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.endTime);
      }

      if (info.adnType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.adnType);
      }

      if (info.adnName != null && !info.adnName.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.adnName);
      }

      if (info.loadType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.loadType);
      }

      if (info.mediaType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.mediaType);
      }

      if (info.pageName != null && !info.pageName.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.pageName);
      }

      if (info.errorCode != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.errorCode);
      }

      if (info.errorMessage != null && !info.errorMessage.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.errorMessage);
      }

      if (info.errorType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.errorType);
      }

      if (info.downloadSource != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.downloadSource);
      }

      if (info.installSource != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.installSource);
      }

      if (info.packageName != null && !info.packageName.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.packageName);
      }

      if (info.appVersion != null && !info.appVersion.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.appVersion);
      }

      if (info.playStatus != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.playStatus);
      }

      if (info.playCount != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.playCount);
      }

      if (info.trackingInfo != null && !info.trackingInfo.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.trackingInfo);
      }

      if (info.sessionId != null && !info.sessionId.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.sessionId);
      }

      if (info.closeType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.closeType);
      }

      if (info.skipType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.skipType);
      }

      if (info.playDuration != 0L) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.playDuration);
      }

      if (info.videoDuration != 0L) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.videoDuration);
      }

      if (info.elapsedTime != 0L) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.elapsedTime);
      }

      if (info.conversionType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.conversionType);
      }

      if (info.deeplinkType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.deeplinkType);
      }

      if (info.downloadStatus != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.downloadStatus);
      }

      if (info.installStatus != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.installStatus);
      }

      // featureDetails goes through putModel with no guard, the same way adTemplate does at the
      // top. It is written between installStatus and pageState, just as it is parsed between them.
      JsonUtils.putModel(json, StringDecoder.decode("", ""), info.featureDetails);
      if (info.pageState != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.pageState);
      }

      if (info.timestamp != 0L) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.timestamp);
      }

      if (info.screenWidth != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.screenWidth);
      }

      if (info.screenHeight != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.screenHeight);
      }

      if (info.orientation != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.orientation);
      }

      // Only zero is left out. -0.0 counts as zero here because -0.0 != 0.0 is false in Java,
      // while 0.001 is written.
      if (info.visibleRatio != 0.0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.visibleRatio);
      }

      if (info.extraMessage != null && !info.extraMessage.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.extraMessage);
      }

      if (info.adxType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.adxType);
      }

      if (info.adxStatus != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.adxStatus);
      }

      if (info.adxResult != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.adxResult);
      }

      if (info.bidType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.bidType);
      }

      if (info.bidStatus != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.bidStatus);
      }

      if (info.styleType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.styleType);
      }

      if (info.triggerType != 0) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.triggerType);
      }

      // Same null-or-empty guard as the other String fields: a triggerInfo of "" adds no key.
      if (info.triggerInfo != null && !info.triggerInfo.equals("")) {
         JsonUtils.putValue(json, StringDecoder.decode("", ""), info.triggerInfo);
      }

      // When the caller passed a non-null json, this is that same object, so the caller may ignore
      // the return value.
      return json;
   }
}
