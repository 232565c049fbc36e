/*
 * Maps a SplashActionBarInfo, a title string plus a nested DownloadTexts model, to and from JSON.
 * The title is skipped on write when null or empty, and "null" text is cleared on read. The nested
 * model is parsed by its own parseJson and written with JsonUtils.putJsonModel, so its inner keys
 * come from that model, not from this class.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo.DownloadTexts;
import com.kwad.sdk.core.response.model.AdMatrixInfo.SplashActionBarInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashActionBarInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        readFields((SplashActionBarInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((SplashActionBarInfo) model, json);
    }

    private static void readFields(SplashActionBarInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.title = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.title)) {
            info.title = "";
        }
        // Every read with a non-null object replaces any earlier DownloadTexts with a fresh one,
        // even when the nested object is absent and optJSONObject passes null to parseJson.
        info.downloadTexts = new DownloadTexts();
        info.downloadTexts.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(SplashActionBarInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(info.title == null || info.title.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.title);
        }
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), info.downloadTexts);
        return json;
    }
}
