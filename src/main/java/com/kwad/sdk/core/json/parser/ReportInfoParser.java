/*
 * Reads and writes the single extraData string of a ReportInfo through the generic parser
 * interface, with typed private helpers doing the conversion.
 */
package com.kwad.sdk.core.json.parser;

import unnamed.StringDecoder;

public final class ReportInfoParser implements com.kwad.sdk.core.JsonParser2
{
    @Override
    public final void readFromJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        readFromJson((com.kwad.sdk.core.report.ReportInfo) model, json);
    }

    @Override
    public final org.json.JSONObject writeToJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        return writeToJson((com.kwad.sdk.core.report.ReportInfo) model, json);
    }

    private static void readFromJson(com.kwad.sdk.core.report.ReportInfo reportInfo, org.json.JSONObject json)
    {
        if (json == null)
        {
            return;
        }

        // extraData is read as text, so optString returns a nested object or array value in its
        // JSON string form.
        reportInfo.extraData = json.optString(StringDecoder.decode("", ""));

        // A JSON null arrives as "null" and is reset to empty, so the field is never null after a
        // read.
        if (org.json.JSONObject.NULL.toString().equals(reportInfo.extraData))
        {
            reportInfo.extraData = "";
        }
    }

    private static org.json.JSONObject writeToJson(com.kwad.sdk.core.report.ReportInfo reportInfo, org.json.JSONObject json)
    {
        if (json == null)
        {
            json = new org.json.JSONObject();
        }

        // Null and empty strings are left out, and both read back as empty.
        if ((reportInfo.extraData != null) && (!reportInfo.extraData.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), reportInfo.extraData);
        }

        return json;
    }

}
