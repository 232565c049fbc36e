/*
 * Converts a CrashInfo to and from JSON, with crash type and SDK type as integers and message,
 * stack, thread, version, OS version and device model as strings. The interface methods cast the
 * generic model and hand off to private static helpers. Reading treats a null object as a no-op
 * and turns missing or null string values into empty strings. Writing adds a key only when its
 * field is non-zero or a non-empty string, so these defaults survive a round trip as absent keys.
 */
package com.kwad.sdk.core.json.parser;

import unnamed.StringDecoder;

public final class CrashInfoParser2 implements com.kwad.sdk.core.JsonParser2
{
    @Override
    public final void readFromJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        // Passing any other JsonModel subtype fails here with a ClassCastException.
        readFromJson((com.kwad.sdk.crash.model.CrashInfo) model, json);
    }

    @Override
    public final org.json.JSONObject writeToJson(com.kwad.sdk.core.JsonModel model, org.json.JSONObject json)
    {
        return writeToJson((com.kwad.sdk.crash.model.CrashInfo) model, json);
    }

    private static void readFromJson(com.kwad.sdk.crash.model.CrashInfo crashInfo, org.json.JSONObject json)
    {
        // A null source leaves every field of crashInfo as it was rather than resetting it.
        if (json == null)
        {
            return;
        }

        // optInt falls back to 0 for an absent or non-numeric value, the same value that
        // writeToJson skips.
        crashInfo.crashType = json.optInt(StringDecoder.decode("", ""));

        crashInfo.crashMessage = json.optString(StringDecoder.decode("", ""));
        // optString returns "null" for a JSON null, and comparing with JSONObject.NULL.toString()
        // turns that back into an empty string, so a stored message of exactly "null" also becomes
        // empty.
        if (org.json.JSONObject.NULL.toString().equals(crashInfo.crashMessage))
        {
            crashInfo.crashMessage = "";
        }

        crashInfo.sdkType = json.optInt(StringDecoder.decode("", ""));

        // Each string field below repeats the same read-then-normalize step under its own key.
        crashInfo.crashStack = json.optString(StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(crashInfo.crashStack))
        {
            crashInfo.crashStack = "";
        }
        crashInfo.crashThread = json.optString(StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(crashInfo.crashThread))
        {
            crashInfo.crashThread = "";
        }
        crashInfo.version = json.optString(StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(crashInfo.version))
        {
            crashInfo.version = "";
        }
        crashInfo.osVersion = json.optString(StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(crashInfo.osVersion))
        {
            crashInfo.osVersion = "";
        }
        crashInfo.deviceModel = json.optString(StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(crashInfo.deviceModel))
        {
            crashInfo.deviceModel = "";
        }
    }

    private static org.json.JSONObject writeToJson(com.kwad.sdk.crash.model.CrashInfo crashInfo, org.json.JSONObject json)
    {
        // When no target object is given, a new one is created, so the return value is never null;
        // otherwise the caller's object is filled and returned.
        if (json == null)
        {
            json = new org.json.JSONObject();
        }

        // Zero counts as unset and is left out: a crashType of 0 produces no key, which reads back
        // as 0.
        if (crashInfo.crashType != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.crashType);
        }

        // Null and empty strings are both skipped, so each reads back as an empty string.
        if ((crashInfo.crashMessage != null) && (!crashInfo.crashMessage.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.crashMessage);
        }

        if (crashInfo.sdkType != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.sdkType);
        }

        if ((crashInfo.crashStack != null) && (!crashInfo.crashStack.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.crashStack);
        }

        if ((crashInfo.crashThread != null) && (!crashInfo.crashThread.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.crashThread);
        }

        if ((crashInfo.version != null) && (!crashInfo.version.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.version);
        }

        if ((crashInfo.osVersion != null) && (!crashInfo.osVersion.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.osVersion);
        }

        if ((crashInfo.deviceModel != null) && (!crashInfo.deviceModel.equals("")))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.deviceModel);
        }

        return json;
    }
}
