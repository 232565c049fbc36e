/*
 * Maps an AdWebViewMeta to and from a JSONObject whose keys come from StringDecoder: an error
 * code, an error message and a nested WebViewResponseBody. The JsonParser2 methods cast the model
 * and delegate to static helpers. The body is parsed through its own parseJson and written through
 * JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.bridge.model.AdWebViewMeta;
import com.kwad.sdk.core.webview.bridge.model.WebViewResponseBody;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewResponseJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel jsonModel, JSONObject json) {
      parseFields((AdWebViewMeta)jsonModel, json);
   }

   @Override
   public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
      return toJsonFields((AdWebViewMeta)jsonModel, json);
   }

   private static void parseFields(AdWebViewMeta meta, JSONObject json) {
      if(json != null) {
         // A missing errorCode reads as 0. A JSON null message, seen as the text "null", becomes
         // empty.
         meta.errorCode = json.optInt(StringDecoder.decode("", ""));
         meta.errorMsg = json.optString(StringDecoder.decode("", ""));
         if(JSONObject.NULL.toString().equals(meta.errorMsg)) {
            meta.errorMsg = "";
         }

         // The body is always rebuilt, so a previous responseBody is discarded even when the
         // nested key is missing.
         meta.responseBody = new WebViewResponseBody();
         meta.responseBody.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
      }
   }

   private static JSONObject toJsonFields(AdWebViewMeta meta, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      // An errorCode of 0 and an empty message are left out, while the body goes to putJsonModel
      // on every call.
      if(meta.errorCode != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), meta.errorCode);
      }

      if(meta.errorMsg != null && !meta.errorMsg.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), meta.errorMsg);
      }

      JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), meta.responseBody);
      return result;
   }
}
