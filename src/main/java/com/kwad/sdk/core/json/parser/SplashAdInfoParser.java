/*
 * Reads and writes a SplashAdInfo: a daily show count and a nested SplashStyleControl. The count
 * is skipped on write when it is zero. The nested model is handed to its own parseJson on read and
 * to JsonUtils.putJsonModel on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo.SplashAdInfo;
import com.kwad.sdk.core.request.model.StatusInfo.SplashStyleControl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashAdInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readFields((SplashAdInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((SplashAdInfo) model, json);
    }

    private static void readFields(SplashAdInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.dailyShowCount = json.optInt(StringDecoder.decode("", ""));
        // Each read with a non-null object builds a new SplashStyleControl, so the nested model is
        // replaced rather than merged. When the key is missing or is not an object, optJSONObject
        // hands parseJson null.
        info.splashStyleControl = new SplashStyleControl();
        info.splashStyleControl.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(SplashAdInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (info.dailyShowCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.dailyShowCount);
        }
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), info.splashStyleControl);
        return json;
    }
}
