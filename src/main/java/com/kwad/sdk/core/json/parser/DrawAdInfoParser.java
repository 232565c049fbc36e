/*
 * Reads and writes the single boolean forced-watch flag of a DrawAdInfo through the generic JSON
 * parser interface, with typed private helpers doing the work.
 */
package com.kwad.sdk.core.json.parser;

import unnamed.StringDecoder;

public final class DrawAdInfoParser implements com.kwad.sdk.core.JsonParser2
{
    @Override
    public final void readFromJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        readFromJson((com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.DrawAdInfo) model, json);
    }

    @Override
    public final org.json.JSONObject writeToJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        return writeToJson((com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.DrawAdInfo) model, json);
    }

    private static void readFromJson(com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo, org.json.JSONObject json)
    {
        if (json == null)
        {
            return;
        }

        // optBoolean gives false when the key is missing or its value cannot be read as a boolean.
        drawAdInfo.forcedWatch = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static org.json.JSONObject writeToJson(com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo, org.json.JSONObject json)
    {
        if (json == null)
        {
            json = new org.json.JSONObject();
        }

        // Only true is written. False is left out, and a missing key reads back as false, so the
        // value survives a round trip.
        if (drawAdInfo.forcedWatch)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), drawAdInfo.forcedWatch);
        }

        return json;
    }
}
