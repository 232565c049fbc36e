/*
 * Converts a WebViewResponseData, including its nested WebViewInfo, to and from a JSONObject with
 * keys produced by StringDecoder. parseJson and toJson cast the JsonModel and delegate to static
 * helpers. The flat fields are handled here, while the nested object goes to WebViewInfo's own
 * parseJson and to JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.resource.model.WebViewInfo;
import com.kwad.sdk.core.webview.resource.model.WebViewResponseData;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewResponseDataJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel jsonModel, JSONObject json) {
      parseFields((WebViewResponseData)jsonModel, json);
   }

   @Override
   public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
      return toJsonFields((WebViewResponseData)jsonModel, json);
   }

   private static void parseFields(WebViewResponseData data, JSONObject json) {
      if(json != null) {
         // A missing status reads as 0. Each string field maps both an absent key and a JSON null
         // to an empty string.
         data.status = json.optInt(StringDecoder.decode("", ""));
         data.contentEncoding = json.optString(StringDecoder.decode("", ""));
         if(JSONObject.NULL.toString().equals(data.contentEncoding)) {
            data.contentEncoding = "";
         }

         data.responseType = json.optString(StringDecoder.decode("", ""));
         if(JSONObject.NULL.toString().equals(data.responseType)) {
            data.responseType = "";
         }

         data.mimeType = json.optString(StringDecoder.decode("", ""));
         if(JSONObject.NULL.toString().equals(data.mimeType)) {
            data.mimeType = "";
         }

         // A new WebViewInfo replaces any earlier one on every parse, even when optJSONObject
         // returns null because the nested key is missing or is not an object.
         data.webViewInfo = new WebViewInfo();
         data.webViewInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
      }
   }

   private static JSONObject toJsonFields(WebViewResponseData data, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      if(data.status != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), data.status);
      }

      if(data.contentEncoding != null && !data.contentEncoding.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), data.contentEncoding);
      }

      if(data.responseType != null && !data.responseType.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), data.responseType);
      }

      if(data.mimeType != null && !data.mimeType.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), data.mimeType);
      }

      // The nested model is passed on without the default-value check applied to status and the
      // three strings.
      JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), data.webViewInfo);
      return result;
   }
}
