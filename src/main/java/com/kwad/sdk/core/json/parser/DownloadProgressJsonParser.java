/*
 * Converts a DownloadProgress status and progress pair to and from a JSONObject. The public
 * overrides cast JsonModel to DownloadProgress and delegate to static helpers. Each int is written
 * only when it is non-zero, and each is read with optInt, so a missing key comes back as 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.DownloadStatusHandler.DownloadProgress;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadProgressJsonParser implements JsonParser2 {

    /**
     * Passing any model other than DownloadProgress fails the cast with ClassCastException.
     */
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((DownloadProgress) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((DownloadProgress) jsonModel, jsonObject);
    }

    /**
     * Returns without touching the model when the object is null. Otherwise both fields are
     * overwritten, so a key missing from the JSON resets that field to 0.
     */
    private static void readFromJson(DownloadProgress downloadProgress, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        downloadProgress.status = jsonObject.optInt(StringDecoder.decode("", ""));
        downloadProgress.progress = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * If the caller passes null, a fresh JSONObject is created. In both cases the object that was
     * filled is returned.
     */
    private static JSONObject writeToJson(DownloadProgress downloadProgress, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int status = downloadProgress.status;
        // A status of 0 is omitted rather than written, and reading then yields the same 0 through
        // the optInt default.
        if (status != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), status);
        }
        int progress = downloadProgress.progress;
        if (progress != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), progress);
        }
        return jsonObject;
    }
}
