/*
 * Maps a MonitorItem, which holds seven string fields (app id, type, URL, message, stack,
 * timestamp and extra), to and from a JSON object. The interface methods cast the generic model
 * and delegate to private static helpers. Reading fills every field with a non-null string,
 * turning a missing key or a JSON null into an empty string. Writing adds each field only when it
 * is non-null and non-empty, and the timestamp is handled as a string on both sides.
 */
package com.kwad.sdk.core.json.parser;

import unnamed.StringDecoder;

public final class MonitorInfoParser implements com.kwad.sdk.core.JsonParser2
{
    @Override
    public final void readFromJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        // Any other model type makes this cast throw ClassCastException.
        readFromJson((com.kwad.sdk.crash.online.monitor.model.MonitorItem) model, json);
    }

    @Override
    public final org.json.JSONObject writeToJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        return writeToJson((com.kwad.sdk.crash.online.monitor.model.MonitorItem) model, json);
    }

    private static void readFromJson(com.kwad.sdk.crash.online.monitor.model.MonitorItem monitorItem, org.json.JSONObject json)
    {
        // With no source object, the item keeps whatever field values it already had.
        if (json == null)
        {
            return;
        }

        // optString falls back to an empty string when the key is absent.
        monitorItem.appId = json.optString(StringDecoder.decode("", ""));

        // optString returns a JSON null as the text "null". Resetting it means absent and null
        // values alike end up as empty strings.
        if (org.json.JSONObject.NULL.toString().equals(monitorItem.appId))
        {
            monitorItem.appId = "";
        }

        // Each following field uses the same read-and-normalize pattern under its own key, so
        // their order has no effect on the result.
        monitorItem.type = json.optString(StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(monitorItem.type))
        {
            monitorItem.type = "";
        }
        monitorItem.url = json.optString(StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(monitorItem.url))
        {
            monitorItem.url = "";
        }
        monitorItem.message = json.optString(StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(monitorItem.message))
        {
            monitorItem.message = "";
        }
        monitorItem.stack = json.optString(StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(monitorItem.stack))
        {
            monitorItem.stack = "";
        }
        // The timestamp is read as a string, so optString converts a numeric JSON value to its
        // text form rather than rejecting it.
        monitorItem.timestamp = json.optString(StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(monitorItem.timestamp))
        {
            monitorItem.timestamp = "";
        }
        monitorItem.extra = json.optString(StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(monitorItem.extra))
        {
            monitorItem.extra = "";
        }
    }

    private static org.json.JSONObject writeToJson(com.kwad.sdk.crash.online.monitor.model.MonitorItem monitorItem, org.json.JSONObject json)
    {
        // Supplying an object lets the caller merge these keys into existing JSON; otherwise a
        // fresh object is returned.
        if (json == null)
        {
            json = new org.json.JSONObject();
        }

        // For example, an item with only url and message set yields an object with just those two
        // keys.
        if ((monitorItem.appId != null) && (!monitorItem.appId.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorItem.appId);
        }

        if ((monitorItem.type != null) && (!monitorItem.type.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorItem.type);
        }

        if ((monitorItem.url != null) && (!monitorItem.url.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorItem.url);
        }

        if ((monitorItem.message != null) && (!monitorItem.message.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorItem.message);
        }

        if ((monitorItem.stack != null) && (!monitorItem.stack.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorItem.stack);
        }

        if ((monitorItem.timestamp != null) && (!monitorItem.timestamp.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorItem.timestamp);
        }

        if ((monitorItem.extra != null) && (!monitorItem.extra.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorItem.extra);
        }

        return json;
    }
}
