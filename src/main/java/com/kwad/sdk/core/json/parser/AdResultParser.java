/*
 * Maps an AdLog.AdResult to and from a JSON object. The interface methods cast the generic model
 * and delegate to private static helpers, which read or write its integer code and its string
 * message. Reading fills the fields from the object, while writing adds only the fields that
 * differ from their defaults, so a zero code or an empty message is left out.
 */
package com.kwad.sdk.core.json.parser;

import unnamed.StringDecoder;

public final class AdResultParser implements com.kwad.sdk.core.JsonParser2
{
    @Override
    public final void readFromJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        // The cast throws ClassCastException if the model is not an AdResult.
        readFromJson((com.kwad.sdk.core.adlog.AdLog.AdResult) model, json);
    }

    @Override
    public final org.json.JSONObject writeToJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        return writeToJson((com.kwad.sdk.core.adlog.AdLog.AdResult) model, json);
    }

    private static void readFromJson(com.kwad.sdk.core.adlog.AdLog.AdResult adResult, org.json.JSONObject json)
    {
        if (json == null)
        {
            return;
        }

        // optInt gives 0 when the key is missing or not a number, which is the same value
        // writeToJson leaves out.
        adResult.code = json.optInt(StringDecoder.decode("", ""));

        adResult.msg = json.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as the text "null", and that text is mapped back to an
        // empty string.
        if (org.json.JSONObject.NULL.toString().equals(adResult.msg))
        {
            adResult.msg = "";
        }
    }

    private static org.json.JSONObject writeToJson(com.kwad.sdk.core.adlog.AdLog.AdResult adResult, org.json.JSONObject json)
    {
        if (json == null)
        {
            json = new org.json.JSONObject();
        }

        if (adResult.code != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), adResult.code);
        }

        if ((adResult.msg != null) && (!adResult.msg.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), adResult.msg);
        }

        return json;
    }

}
