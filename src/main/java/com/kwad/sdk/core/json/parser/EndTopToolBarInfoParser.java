/*
 * Moves the call-button description and reward icon URL of an EndTopToolBarInfo between the model
 * and a JSON object. The interface methods cast the generic model to that type and delegate to
 * private static helpers. On read, both strings end up non-null, with absent keys and JSON nulls
 * both becoming empty strings. On write, a string is added only when it is non-null and non-empty.
 */
package com.kwad.sdk.core.json.parser;

import unnamed.StringDecoder;

public final class EndTopToolBarInfoParser implements com.kwad.sdk.core.JsonParser2
{
    @Override
    public final void readFromJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        readFromJson((com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo.EndTopToolBarInfo) model, json);
    }

    @Override
    public final org.json.JSONObject writeToJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        return writeToJson((com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo.EndTopToolBarInfo) model, json);
    }

    private static void readFromJson(com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo.EndTopToolBarInfo toolBarInfo, org.json.JSONObject json)
    {
        // A null object is ignored, and both fields keep their current values.
        if (json == null)
        {
            return;
        }

        toolBarInfo.callButtonDescription = json.optString(StringDecoder.decode("", ""));

        // optString returns a JSON null as the text "null", which is reset to empty here.
        if (org.json.JSONObject.NULL.toString().equals(toolBarInfo.callButtonDescription))
        {
            toolBarInfo.callButtonDescription = "";
        }

        toolBarInfo.rewardIconUrl = json.optString(StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(toolBarInfo.rewardIconUrl))
        {
            toolBarInfo.rewardIconUrl = "";
        }
    }

    private static org.json.JSONObject writeToJson(com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo.EndTopToolBarInfo toolBarInfo, org.json.JSONObject json)
    {
        // The passed object is filled in place and returned; a new one is made only when none is
        // given.
        if (json == null)
        {
            json = new org.json.JSONObject();
        }

        // Null and empty are both left out, and both read back as an empty string.
        if ((toolBarInfo.callButtonDescription != null) && (!toolBarInfo.callButtonDescription.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), toolBarInfo.callButtonDescription);
        }

        if ((toolBarInfo.rewardIconUrl != null) && (!toolBarInfo.rewardIconUrl.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), toolBarInfo.rewardIconUrl);
        }

        return json;
    }
}
