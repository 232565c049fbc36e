/*
 * Reads and writes the single text field of an ExposeTagInfo through the generic parser interface,
 * using typed private helpers.
 */
package com.kwad.sdk.core.json.parser;

import unnamed.StringDecoder;

public final class ExposeTagInfoParser implements com.kwad.sdk.core.JsonParser2
{
    @Override
    public final void readFromJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        readFromJson((com.kwad.sdk.core.response.model.AdStyleInfo.ExposeTagInfo) model, json);
    }

    @Override
    public final org.json.JSONObject writeToJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        return writeToJson((com.kwad.sdk.core.response.model.AdStyleInfo.ExposeTagInfo) model, json);
    }

    private static void readFromJson(com.kwad.sdk.core.response.model.AdStyleInfo.ExposeTagInfo exposeTagInfo, org.json.JSONObject json)
    {
        if (json == null)
        {
            return;
        }

        // optString returns an empty string when the key is missing.
        exposeTagInfo.text = json.optString(StringDecoder.decode("", ""));

        // optString turns a JSON null into the text "null". That text is mapped to an empty
        // string, so the field is never null after a read.
        if (org.json.JSONObject.NULL.toString().equals(exposeTagInfo.text))
        {
            exposeTagInfo.text = "";
        }
    }

    private static org.json.JSONObject writeToJson(com.kwad.sdk.core.response.model.AdStyleInfo.ExposeTagInfo exposeTagInfo, org.json.JSONObject json)
    {
        if (json == null)
        {
            json = new org.json.JSONObject();
        }

        // Empty or null text adds no key, and such an object reads back with an empty string.
        if ((exposeTagInfo.text != null) && (!exposeTagInfo.text.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), exposeTagInfo.text);
        }

        return json;
    }
}
