/*
 * Serializes the corner model nested in WebCardVideoPositionHandler.VideoPosition, which holds
 * four double fields, to and from a JSONObject. parseJson and toJson cast the model and delegate
 * to the private static read and write helpers, which keep no state of their own.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Parser for com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel
 */
public final class VideoCornerModelParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readCornerModel((WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeCornerModel((WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) model, json);
    }

    private static void readCornerModel(WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel instance, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each corner reads as NaN when its key is missing or non-numeric, since optDouble's
        // default is NaN, and it is overwritten even if it held a value before.
        instance.topLeft = json.optDouble(StringDecoder.decode("", ""));
        instance.topRight = json.optDouble(StringDecoder.decode("", ""));
        instance.bottomRight = json.optDouble(StringDecoder.decode("", ""));
        instance.bottomLeft = json.optDouble(StringDecoder.decode("", ""));
    }

    /**
     * Returns the passed object with keys added, or a new object when json is null.
     */
    private static JSONObject writeCornerModel(WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel instance, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A zero corner is left out; for example, corners of 8.0, 8.0, 0.0 and 0.0 emit only two
        // keys.
        if (instance.topLeft != 0.0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.topLeft);
        }
        if (instance.topRight != 0.0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.topRight);
        }
        if (instance.bottomRight != 0.0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.bottomRight);
        }
        if (instance.bottomLeft != 0.0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.bottomLeft);
        }
        return json;
    }
}
