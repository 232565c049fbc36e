/*
 * Converts a HybridLoadMsg with six string fields and three integer fields to and from a
 * JSONObject. parse and toJson cast the model and call private static helpers. Reading uses the
 * optString and optInt defaults, so absent keys give "" or 0, and a JSON null string is turned
 * into "". Writing skips every field that is null, "" or 0, so a reader cannot tell those defaults
 * from an absent key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class HybridLoadMsgParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        fromJson((HybridLoadMsg) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((HybridLoadMsg) jsonModel, json);
    }

    /**
     * Returning early on a null json keeps whatever values the message already held.
     */
    private static void fromJson(HybridLoadMsg hybridLoadMsg, JSONObject json) {
        if (json == null) {
            return;
        }
        hybridLoadMsg.sceneId = json.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for a JSON null value. Comparing against
        // JSONObject.NULL.toString() maps it to "", and the same step follows each string field
        // below.
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.sceneId)) {
            hybridLoadMsg.sceneId = "";
        }
        hybridLoadMsg.h5Version = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.h5Version)) {
            hybridLoadMsg.h5Version = "";
        }
        // optInt returns 0 when the key is missing or the value cannot be read as a number, so
        // loadType, state and failState default to 0.
        hybridLoadMsg.loadType = json.optInt(StringDecoder.decode("", ""));
        hybridLoadMsg.state = json.optInt(StringDecoder.decode("", ""));
        // interval is read as a string, not a number, so a numeric JSON value comes back as its
        // text form; for example, 250 becomes "250".
        hybridLoadMsg.interval = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.interval)) {
            hybridLoadMsg.interval = "";
        }
        hybridLoadMsg.failState = json.optInt(StringDecoder.decode("", ""));
        hybridLoadMsg.failReason = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.failReason)) {
            hybridLoadMsg.failReason = "";
        }
        hybridLoadMsg.url = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.url)) {
            hybridLoadMsg.url = "";
        }
        hybridLoadMsg.packageUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.packageUrl)) {
            hybridLoadMsg.packageUrl = "";
        }
    }

    /**
     * With a null json a new object is created and returned. Otherwise the given object is filled
     * and returned, so callers can add these fields to an existing object.
     */
    private static JSONObject toJson(HybridLoadMsg hybridLoadMsg, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String sceneId = hybridLoadMsg.sceneId;
        if (sceneId != null && !sceneId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), hybridLoadMsg.sceneId);
        }
        String h5Version = hybridLoadMsg.h5Version;
        if (h5Version != null && !h5Version.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), hybridLoadMsg.h5Version);
        }
        // A zero int is left out, and a reader then gets 0 back from optInt, so the round trip
        // holds.
        if (hybridLoadMsg.loadType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), hybridLoadMsg.loadType);
        }
        if (hybridLoadMsg.state != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), hybridLoadMsg.state);
        }
        String interval = hybridLoadMsg.interval;
        if (interval != null && !interval.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), hybridLoadMsg.interval);
        }
        if (hybridLoadMsg.failState != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), hybridLoadMsg.failState);
        }
        String failReason = hybridLoadMsg.failReason;
        if (failReason != null && !failReason.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), hybridLoadMsg.failReason);
        }
        String url = hybridLoadMsg.url;
        if (url != null && !url.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), hybridLoadMsg.url);
        }
        String packageUrl = hybridLoadMsg.packageUrl;
        if (packageUrl != null && !packageUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), hybridLoadMsg.packageUrl);
        }
        return json;
    }
}
