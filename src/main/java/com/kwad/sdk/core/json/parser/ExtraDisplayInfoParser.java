/*
 * Converts the list of expose tags in an ExtraDisplayInfo to and from JSON. Reading builds the
 * list by creating an ExposeTagInfo for each element of a JSON array and letting that object parse
 * its own entry. Writing hands the whole list to JsonUtils.putValue under one key.
 */
package com.kwad.sdk.core.json.parser;

import unnamed.StringDecoder;

public final class ExtraDisplayInfoParser implements com.kwad.sdk.core.JsonParser2
{
    @Override
    public final void readFromJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        readFromJson((com.kwad.sdk.core.response.model.AdStyleInfo.ExtraDisplayInfo) model, json);
    }

    @Override
    public final org.json.JSONObject writeToJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        return writeToJson((com.kwad.sdk.core.response.model.AdStyleInfo.ExtraDisplayInfo) model, json);
    }

    private static void readFromJson(com.kwad.sdk.core.response.model.AdStyleInfo.ExtraDisplayInfo displayInfo, org.json.JSONObject json)
    {
        if (json == null)
        {
            return;
        }

        // The list is replaced on every non-null read, so an absent array leaves an empty list
        // rather than the previous contents.
        displayInfo.exposeTagInfoList = new java.util.ArrayList<com.kwad.sdk.core.response.model.AdStyleInfo.ExposeTagInfo>();
        org.json.JSONArray tagArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (tagArray != null)
        {
            // One ExposeTagInfo is added per array index. An entry that is not an object gives
            // null from optJSONObject, and that null is still passed to parseJson, so the list
            // length matches the array length.
            for (int i = 0; i < tagArray.length(); i++)
            {
                com.kwad.sdk.core.response.base.BaseResponseModel tagInfo = new com.kwad.sdk.core.response.model.AdStyleInfo.ExposeTagInfo();
                tagInfo.parseJson(tagArray.optJSONObject(i));
                displayInfo.exposeTagInfoList.add((com.kwad.sdk.core.response.model.AdStyleInfo.ExposeTagInfo) tagInfo);
            }
        }
    }

    private static org.json.JSONObject writeToJson(com.kwad.sdk.core.response.model.AdStyleInfo.ExtraDisplayInfo displayInfo, org.json.JSONObject json)
    {
        if (json == null)
        {
            json = new org.json.JSONObject();
        }

        // Unlike the scalar fields in the other parsers, the list is written without any check for
        // null or emptiness.
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), displayInfo.exposeTagInfoList);
        return json;
    }
}
