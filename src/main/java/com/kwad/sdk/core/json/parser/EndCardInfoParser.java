/*
 * Maps the two integer fields of an EndCardInfo, a card show play count and a card type, to and
 * from JSON. The interface methods cast and delegate to static helpers. Reading sets each field to
 * 0 when its key is absent, and writing leaves out any field equal to 0.
 */
package com.kwad.sdk.core.json.parser;

import unnamed.StringDecoder;

public final class EndCardInfoParser implements com.kwad.sdk.core.JsonParser2
{
    @Override
    public final void readFromJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        readFromJson((com.kwad.sdk.core.response.model.AdMatrixInfo.EndCardInfo) model, json);
    }

    @Override
    public final org.json.JSONObject writeToJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        return writeToJson((com.kwad.sdk.core.response.model.AdMatrixInfo.EndCardInfo) model, json);
    }

    private static void readFromJson(com.kwad.sdk.core.response.model.AdMatrixInfo.EndCardInfo endCardInfo, org.json.JSONObject json)
    {
        if (json == null)
        {
            return;
        }

        // optInt yields 0 for a missing or non-numeric value. The two reads are independent, so
        // one key may be present without the other.
        endCardInfo.cardShowPlayCount = json.optInt(StringDecoder.decode("", ""));
        endCardInfo.cardType = json.optInt(StringDecoder.decode("", ""));
    }

    private static org.json.JSONObject writeToJson(com.kwad.sdk.core.response.model.AdMatrixInfo.EndCardInfo endCardInfo, org.json.JSONObject json)
    {
        if (json == null)
        {
            json = new org.json.JSONObject();
        }

        // For example, a count of 3 and a type of 0 write only the count key, and reading that
        // back restores the type as 0.
        if (endCardInfo.cardShowPlayCount != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), endCardInfo.cardShowPlayCount);
        }

        if (endCardInfo.cardType != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), endCardInfo.cardType);
        }

        return json;
    }
}
