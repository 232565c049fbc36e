/*
 * Maps a video position between JSON and its fields: four double ratios and five int measures for
 * margins, size and corner radius. parseJson and toJson cast the model and delegate to static
 * helpers. The writer skips zero values, and the reader gives missing int keys the value 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoPositionJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((WebCardVideoPositionHandler.VideoPosition) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((WebCardVideoPositionHandler.VideoPosition) jsonModel, jSONObject);
    }

    /**
     * A null JSONObject returns at once, leaving the model as it was.
     */
    private static void readFromJson(WebCardVideoPositionHandler.VideoPosition videoPosition, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optDouble gives NaN, not 0, when a ratio key is missing or not numeric, so a ratio of 0
        // that the writer skipped reads back as NaN.
        videoPosition.leftMarginRation = jSONObject.optDouble(StringDecoder.decode("", ""));
        videoPosition.topMarginRation = jSONObject.optDouble(StringDecoder.decode("", ""));
        videoPosition.widthRation = jSONObject.optDouble(StringDecoder.decode("", ""));
        videoPosition.heightWidthRation = jSONObject.optDouble(StringDecoder.decode("", ""));
        // The int fields use optInt, which returns 0 for a missing key, so they round-trip with
        // the writer's zero checks; a fractional value is truncated toward zero, e.g. 12.7 becomes
        // 12.
        videoPosition.leftMargin = jSONObject.optInt(StringDecoder.decode("", ""));
        videoPosition.topMargin = jSONObject.optInt(StringDecoder.decode("", ""));
        videoPosition.width = jSONObject.optInt(StringDecoder.decode("", ""));
        videoPosition.height = jSONObject.optInt(StringDecoder.decode("", ""));
        videoPosition.borderRadius = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Starts a new JSONObject only when none is given; otherwise keys are added to the caller's
     * object, which is returned.
     */
    private static JSONObject writeToJson(WebCardVideoPositionHandler.VideoPosition videoPosition, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both 0.0 and -0.0 compare equal to 0 here and are left out.
        if (videoPosition.leftMarginRation != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPosition.leftMarginRation);
        }
        if (videoPosition.topMarginRation != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPosition.topMarginRation);
        }
        if (videoPosition.widthRation != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPosition.widthRation);
        }
        if (videoPosition.heightWidthRation != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPosition.heightWidthRation);
        }
        if (videoPosition.leftMargin != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPosition.leftMargin);
        }
        if (videoPosition.topMargin != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPosition.topMargin);
        }
        if (videoPosition.width != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPosition.width);
        }
        if (videoPosition.height != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPosition.height);
        }
        if (videoPosition.borderRadius != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPosition.borderRadius);
        }
        return jSONObject;
    }
}
