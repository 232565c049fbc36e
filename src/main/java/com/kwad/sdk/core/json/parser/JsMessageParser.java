/*
 * Reads and writes the single message string of a JsMessage, and treats absent, JSON-null and
 * empty values alike.
 */
package com.kwad.sdk.core.json.parser;

public final class JsMessageParser implements com.kwad.sdk.core.JsonParser2 {

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        com.kwad.components.core.webview.jshandler.JsMessageHandler.JsMessage jsMessage = (com.kwad.components.core.webview.jshandler.JsMessageHandler.JsMessage) jsonModel;
        if (json == null) {
            return;
        }
        jsMessage.message = json.optString(unnamed.StringDecoder.decode("", ""));
        // optString returns the text "null" for a JSON null, so that text is folded to an empty
        // string; a real message spelled "null" is cleared too.
        if (org.json.JSONObject.NULL.toString().equals(jsMessage.message)) {
            jsMessage.message = "";
        }
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        com.kwad.components.core.webview.jshandler.JsMessageHandler.JsMessage jsMessage = (com.kwad.components.core.webview.jshandler.JsMessageHandler.JsMessage) jsonModel;
        if (json == null) {
            json = new org.json.JSONObject();
        }
        String message = jsMessage.message;
        // Null and empty messages are left out. Parsing a missing key gives an empty string, so
        // such a message still comes back as empty.
        if (message != null && !message.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), jsMessage.message);
        }
        return json;
    }
}
