/*
 * Converts a VideoPlayParam between its fields and a JSONObject: timings, player type, URL, ids
 * and extra info. parseJson and toJson cast the model and delegate to two private static helpers,
 * which share nothing but the decoded key strings. The writer drops zero and empty values, and the
 * reader turns missing keys back into 0 or "", so a write followed by a read gives the same field
 * values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.video.report.play.VideoPlayParam;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoPlayParamJsonParser implements JsonParser2 {
    /**
     * Casts to VideoPlayParam, so passing any other JsonModel subtype throws ClassCastException
     * before any field is read.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((VideoPlayParam) jsonModel, jSONObject);
    }

    /**
     * Returns the object it was given, now filled in, or a new one when given null.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((VideoPlayParam) jsonModel, jSONObject);
    }

    /**
     * A null JSONObject returns at once, leaving every field of the model as it was instead of
     * resetting it.
     */
    private static void readFromJson(VideoPlayParam videoPlayParam, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optLong yields 0 when the key is missing or its value cannot be read as a number, which
        // matches the writer leaving zeros out.
        videoPlayParam.startTime = jSONObject.optLong(StringDecoder.decode("", ""));
        videoPlayParam.prepareTime = jSONObject.optLong(StringDecoder.decode("", ""));
        videoPlayParam.renderTime = jSONObject.optLong(StringDecoder.decode("", ""));
        videoPlayParam.videoDuration = jSONObject.optLong(StringDecoder.decode("", ""));
        videoPlayParam.playerType = jSONObject.optInt(StringDecoder.decode("", ""));
        videoPlayParam.videoUrl = jSONObject.optString(StringDecoder.decode("", ""));
        // optString reads a JSON null as the text "null"; comparing with
        // JSONObject.NULL.toString() maps that, and a literal "null" string, to "".
        if (JSONObject.NULL.toString().equals(videoPlayParam.videoUrl)) {
            videoPlayParam.videoUrl = "";
        }
        videoPlayParam.llsid = jSONObject.optLong(StringDecoder.decode("", ""));
        videoPlayParam.creativeId = jSONObject.optLong(StringDecoder.decode("", ""));
        videoPlayParam.sceneId = jSONObject.optLong(StringDecoder.decode("", ""));
        videoPlayParam.extraInfo = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(videoPlayParam.extraInfo)) {
            videoPlayParam.extraInfo = "";
        }
    }

    /**
     * When a JSONObject is passed in, keys are added to it and the same object is returned, so
     * keys already in it stay there.
     */
    private static JSONObject writeToJson(VideoPlayParam videoPlayParam, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A zero field writes nothing; e.g. startTime 0 leaves the key absent, and readFromJson
        // restores it as 0.
        if (videoPlayParam.startTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayParam.startTime);
        }
        if (videoPlayParam.prepareTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayParam.prepareTime);
        }
        if (videoPlayParam.renderTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayParam.renderTime);
        }
        if (videoPlayParam.videoDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayParam.videoDuration);
        }
        if (videoPlayParam.playerType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayParam.playerType);
        }
        // Null and empty URLs are both left out, so either one reads back as "".
        if (videoPlayParam.videoUrl != null && !videoPlayParam.videoUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayParam.videoUrl);
        }
        if (videoPlayParam.llsid != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayParam.llsid);
        }
        if (videoPlayParam.creativeId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayParam.creativeId);
        }
        if (videoPlayParam.sceneId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayParam.sceneId);
        }
        if (videoPlayParam.extraInfo != null && !videoPlayParam.extraInfo.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayParam.extraInfo);
        }
        return jSONObject;
    }
}
