/*
 * Reads and writes a VideoPlayerStatus's player type and player behavior to a JSONObject, through
 * casting entry points that delegate to two static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoPlayerStatusJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((VideoPlayerStatus) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((VideoPlayerStatus) jsonModel, jSONObject);
    }

    private static void readFromJson(VideoPlayerStatus videoPlayerStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        videoPlayerStatus.mVideoPlayerType = jSONObject.optInt(StringDecoder.decode("", ""));
        // When the key is missing, behavior falls back to an integer parsed from a decoded string
        // on each call, not to 0; new Integer throws NumberFormatException if that string is not
        // an integer.
        videoPlayerStatus.mVideoPlayerBehavior = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeToJson(VideoPlayerStatus videoPlayerStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (videoPlayerStatus.mVideoPlayerType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayerStatus.mVideoPlayerType);
        }
        // Unlike type, behavior is written every time, so a value of 0 is stored and is not
        // replaced by the read-side default.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayerStatus.mVideoPlayerBehavior);
        return jSONObject;
    }
}
