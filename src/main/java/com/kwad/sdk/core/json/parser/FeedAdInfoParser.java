/*
 * Maps the template config string and the double height ratio of a FeedAdInfo to and from JSON,
 * using typed private helpers behind the generic parser interface. Reading makes the string
 * non-null and takes the ratio as given. Writing skips an empty config and a zero ratio.
 */
package com.kwad.sdk.core.json.parser;

import unnamed.StringDecoder;

public final class FeedAdInfoParser implements com.kwad.sdk.core.JsonParser2
{
    @Override
    public final void readFromJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        readFromJson((com.kwad.sdk.core.response.model.AdStyleInfo.FeedAdInfo) model, json);
    }

    @Override
    public final org.json.JSONObject writeToJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        return writeToJson((com.kwad.sdk.core.response.model.AdStyleInfo.FeedAdInfo) model, json);
    }

    private static void readFromJson(com.kwad.sdk.core.response.model.AdStyleInfo.FeedAdInfo feedAdInfo, org.json.JSONObject json)
    {
        if (json == null)
        {
            return;
        }

        feedAdInfo.templateConfig = json.optString(StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(feedAdInfo.templateConfig))
        {
            feedAdInfo.templateConfig = "";
        }
        // optDouble returns NaN, not 0, when the key is missing or the value is not numeric.
        feedAdInfo.heightRatio = json.optDouble(StringDecoder.decode("", ""));
    }

    private static org.json.JSONObject writeToJson(com.kwad.sdk.core.response.model.AdStyleInfo.FeedAdInfo feedAdInfo, org.json.JSONObject json)
    {
        if (json == null)
        {
            json = new org.json.JSONObject();
        }

        if ((feedAdInfo.templateConfig != null) && (!feedAdInfo.templateConfig.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), feedAdInfo.templateConfig);
        }

        // A zero ratio is left out. A NaN ratio compares unequal to 0.0, so it reaches putValue;
        // for example, reading an object with no ratio key and writing it back takes this branch.
        if (feedAdInfo.heightRatio != 0.0D)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), feedAdInfo.heightRatio);
        }

        return json;
    }
}
