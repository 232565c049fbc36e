/*
 * Reads and writes the two int fields of a DownloadStatus, status and progress, under keys from
 * StringDecoder.decode, after casting the JsonModel, which throws ClassCastException for any other
 * type. A missing key parses as 0, and 0 is never written, so defaults survive a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.handler.data.DownloadStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadStatusParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseStatus((DownloadStatus) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildStatusJson((DownloadStatus) jsonModel, json);
    }

    private static void parseStatus(DownloadStatus downloadStatus, JSONObject json) {
        // Null JSON leaves both fields unchanged.
        if (json == null) {
            return;
        }
        // optInt gives 0 for an absent or non-numeric value, which the serialiser treats as "not
        // set".
        downloadStatus.status = json.optInt(StringDecoder.decode("", ""));
        downloadStatus.progress = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildStatusJson(DownloadStatus downloadStatus, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero values are skipped; nonzero values, negatives included, are written.
        if (downloadStatus.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadStatus.status);
        }
        if (downloadStatus.progress != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadStatus.progress);
        }
        return json;
    }
}
