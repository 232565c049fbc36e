/*
 * Converts DownloadStatusHandler's WebDownloadInfo, with one double, one int and one long field,
 * to and from a JSONObject via the casting parseJson and toJson entry points.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.DownloadStatusHandler.WebDownloadInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Parser for com.kwad.components.core.webview.jshandler.DownloadStatusHandler.WebDownloadInfo
 */
public final class WebDownloadInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readDownloadInfo((WebDownloadInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeDownloadInfo((WebDownloadInfo) model, json);
    }

    private static void readDownloadInfo(WebDownloadInfo instance, JSONObject json) {
        if (json == null) {
            return;
        }
        // progress uses optDouble, so a missing key yields NaN, whereas status and totalBytes
        // default to 0; a value of 1.5 for status would be truncated to 1.
        instance.progress = json.optDouble(StringDecoder.decode("", ""));
        instance.status = json.optInt(StringDecoder.decode("", ""));
        instance.totalBytes = json.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeDownloadInfo(WebDownloadInfo instance, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (instance.progress != 0.0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.progress);
        }
        if (instance.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.status);
        }
        // Each of the three checks is independent, so progress 0.0, status 0 and totalBytes 0
        // produce an empty new object, or leave a passed-in one unchanged.
        if (instance.totalBytes != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.totalBytes);
        }
        return json;
    }
}
