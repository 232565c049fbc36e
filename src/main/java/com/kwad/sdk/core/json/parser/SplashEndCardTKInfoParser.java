/*
 * Maps a SplashEndCardTKInfo's two int settings and two boolean settings to and from JSON. toJson
 * puts all four fields on every call, zero and false included. parse supplies explicit defaults
 * for missing keys instead of relying on 0 or false.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo.SplashEndCardTKInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashEndCardTKInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readFields((SplashEndCardTKInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((SplashEndCardTKInfo) model, json);
    }

    private static void readFields(SplashEndCardTKInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // defaults are parsed from encoded text
        info.endCardCountDaily = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        info.endCardShowSecond = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        info.endCardFullScreenClick = json.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        info.endCardShowCountDown = json.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
    }

    private static JSONObject writeFields(SplashEndCardTKInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Values are written unconditionally, so a model read from an object that lacked these
        // keys writes its defaults back out explicitly.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), info.endCardCountDaily);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), info.endCardShowSecond);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), info.endCardFullScreenClick);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), info.endCardShowCountDown);
        return json;
    }
}
