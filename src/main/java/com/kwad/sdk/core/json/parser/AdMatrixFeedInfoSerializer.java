/*
 * Converts the feed info model to and from JSON; the model holds only a nested interaction info
 * object under one key. Both interface methods cast the model and hand it to a private static
 * helper, so passing any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonModelParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * @see AdMatrixInfo.FeedInfo
 */
public final class AdMatrixFeedInfoSerializer implements JsonModelParser {


    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        readFeedInfo((AdMatrixInfo.FeedInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return writeFeedInfo((AdMatrixInfo.FeedInfo) object, json);
    }



    private static void readFeedInfo(AdMatrixInfo.FeedInfo object, JSONObject json) {
        if (json == null) {
            return;
        }
        // Every non-null read replaces any earlier interaction info with a fresh instance, so old
        // state is never merged in.
        object.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        object.interactionInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFeedInfo(AdMatrixInfo.FeedInfo object, JSONObject json) {
        // A null target gets a new object; otherwise the caller's object is filled in place and
        // returned.
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), object.interactionInfo);
        return json;
    }
}
