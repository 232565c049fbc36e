/*
 * Maps SdkConfigData.CouponActiveConfig to and from JSON: three integers, three text fields and
 * three nested models (two TemplateConfig and one ActivityInfo). The public JsonParser2 methods
 * cast the model and pass it to static helpers, so a model of another type throws
 * ClassCastException. When parsing, each nested object goes to that model's own parseJson. When
 * writing, each nested model goes to JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CouponActiveConfigJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((SdkConfigData.CouponActiveConfig)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((SdkConfigData.CouponActiveConfig)model, json);
   }

   private static void parseJson(SdkConfigData.CouponActiveConfig config, JSONObject json) {
      // A null object leaves the config untouched. A non-null one overwrites every field: missing
      // integers become 0 and missing text becomes an empty string.
      if (json != null) {
         config.popUpShowTimeSeconds = json.optInt(StringDecoder.decode("", ""));
         // JSON null literals are read as empty strings
         config.title = json.optString(StringDecoder.decode("", ""));
         // A value that is really the text "null" is also cleared, because here it looks the same
         // as the literal.
         if (JSONObject.NULL.toString().equals(config.title)) {
            config.title = "";
         }

         config.secondTitle = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(config.secondTitle)) {
            config.secondTitle = "";
         }

         config.bottomTitle = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(config.bottomTitle)) {
            config.bottomTitle = "";
         }

         config.videoThreshold = json.optInt(StringDecoder.decode("", ""));
         config.videoSeconds = json.optInt(StringDecoder.decode("", ""));
         // A new nested model is built on every parse and replaces any earlier one. optJSONObject
         // yields null when the key is absent or is not an object, and that null is passed to the
         // nested parseJson unchanged.
         config.couponOpenConfig = new TemplateConfig();
         config.couponOpenConfig.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         config.couponInfoConfig = new TemplateConfig();
         config.couponInfoConfig.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         config.activityInfo = new ActivityInfo();
         config.activityInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
      }
   }

   // Only non-default scalar values are written; nested models are always passed on
   private static JSONObject toJson(SdkConfigData.CouponActiveConfig config, JSONObject json) {
      JSONObject result = json;
      // When the caller supplies an object, writes go into it and keys already there stay unless
      // overwritten. The same instance is returned.
      if (json == null) {
         result = new JSONObject();
      }

      if (config.popUpShowTimeSeconds != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.popUpShowTimeSeconds);
      }

      // Null and empty text are both skipped. Parsing fills an absent key with an empty string, so
      // either case reads back as empty, never null.
      if (config.title != null && !config.title.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.title);
      }

      if (config.secondTitle != null && !config.secondTitle.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.secondTitle);
      }

      if (config.bottomTitle != null && !config.bottomTitle.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.bottomTitle);
      }

      if (config.videoThreshold != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.videoThreshold);
      }

      if (config.videoSeconds != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), config.videoSeconds);
      }

      JsonUtils.putModel(result, StringDecoder.decode("", ""), config.couponOpenConfig);
      JsonUtils.putModel(result, StringDecoder.decode("", ""), config.couponInfoConfig);
      JsonUtils.putModel(result, StringDecoder.decode("", ""), config.activityInfo);
      return result;
   }
}
