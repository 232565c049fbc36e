/*
 * Maps a feed web view event record to and from JSON: three strings, a long duration and an int
 * time type. Reading uses opt accessors, so absent keys give empty strings or 0. Writing leaves
 * out exactly those values, so reading written output gives back fields equal to the source. Both
 * public methods cast the model and delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonModelParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * @see FeedWebViewInfo
 */
public final class FeedWebViewInfoSerializer implements JsonModelParser {


    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        readFeedWebViewInfo((FeedWebViewInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return writeFeedWebViewInfo((FeedWebViewInfo) object, json);
    }



    private static void readFeedWebViewInfo(FeedWebViewInfo object, JSONObject json) {
        if (json == null) {
            return;
        }
        object.event = json.optString(StringDecoder.decode("", ""));
        // optString yields the text null for a JSON null value. Resetting it to an empty string
        // stops the writer from sending that literal word back.
        if (JSONObject.NULL.toString().equals(object.event)) {
            object.event = "";
        }
        object.url = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(object.url)) {
            object.url = "";
        }
        object.sceneId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(object.sceneId)) {
            object.sceneId = "";
        }
        // Like the other numeric opt accessors of org.json, optLong also coerces a numeric string
        // value and falls back to 0 otherwise.
        object.durationMs = json.optLong(StringDecoder.decode("", ""));
        object.timeType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFeedWebViewInfo(FeedWebViewInfo object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A null or empty event is skipped. For example, an event read from JSON that lacked the
        // key is empty and is not written.
        if (object.event != null && !object.event.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.event);
        }
        if (object.url != null && !object.url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.url);
        }
        if (object.sceneId != null && !object.sceneId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.sceneId);
        }
        if (object.durationMs != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.durationMs);
        }
        if (object.timeType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.timeType);
        }
        return json;
    }
}
