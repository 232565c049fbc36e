/*
 * Serialises a DownloadInfo's five text fields and its int and long counters to and from a
 * JSONObject. parseJson and toJson cast the model and delegate to static helpers, and each field
 * uses one key from StringDecoder.decode. Reading fills text with empty strings and numbers with 0
 * when keys are absent; writing drops empty text and zero numbers, so the written object restores
 * the same values when read. A null text field therefore comes back as empty text.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.download.DownloadInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Passing a model of any other type throws ClassCastException here and in toJson.
        parseInfo((DownloadInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((DownloadInfo) jsonModel, jSONObject);
    }

    private static void parseInfo(DownloadInfo downloadInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            // A null source leaves every field unchanged.
            return;
        }
        // status, progress and retryCount are read with optInt, which gives 0 for an absent or
        // non-numeric value.
        downloadInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
        downloadInfo.url = jSONObject.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as the text "null"; it is cleared to an empty string here
        // and for each text field below.
        if (JSONObject.NULL.toString().equals(downloadInfo.url)) {
            downloadInfo.url = "";
        }
        downloadInfo.savePath = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadInfo.savePath)) {
            downloadInfo.savePath = "";
        }
        downloadInfo.downloadId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadInfo.downloadId)) {
            downloadInfo.downloadId = "";
        }
        downloadInfo.apkName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadInfo.apkName)) {
            downloadInfo.apkName = "";
        }
        downloadInfo.apkPath = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadInfo.apkPath)) {
            downloadInfo.apkPath = "";
        }
        // The three long values use optLong, which gives 0 for an absent key and cuts off the
        // fractional part of a decimal number.
        downloadInfo.totalSize = jSONObject.optLong(StringDecoder.decode("", ""));
        downloadInfo.downloadTime = jSONObject.optLong(StringDecoder.decode("", ""));
        downloadInfo.downloadedSize = jSONObject.optLong(StringDecoder.decode("", ""));
        downloadInfo.progress = jSONObject.optInt(StringDecoder.decode("", ""));
        downloadInfo.retryCount = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(DownloadInfo downloadInfo, JSONObject jSONObject) {
        // With no target a new object is created; otherwise the caller's object receives the keys
        // and is returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A status of 0 cannot be told apart from unset, so it is not written.
        if (downloadInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadInfo.status);
        }
        String url = downloadInfo.url;
        // Null or empty text is skipped; reading the absent key back gives the empty string.
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadInfo.url);
        }
        String savePath = downloadInfo.savePath;
        if (savePath != null && !savePath.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadInfo.savePath);
        }
        String downloadId = downloadInfo.downloadId;
        if (downloadId != null && !downloadId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadInfo.downloadId);
        }
        String apkName = downloadInfo.apkName;
        if (apkName != null && !apkName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadInfo.apkName);
        }
        String apkPath = downloadInfo.apkPath;
        if (apkPath != null && !apkPath.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadInfo.apkPath);
        }
        // Zero sizes, time, progress and retry count are all omitted, and reading restores 0 for
        // each of them.
        if (downloadInfo.totalSize != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadInfo.totalSize);
        }
        if (downloadInfo.downloadTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadInfo.downloadTime);
        }
        if (downloadInfo.downloadedSize != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadInfo.downloadedSize);
        }
        if (downloadInfo.progress != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadInfo.progress);
        }
        if (downloadInfo.retryCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadInfo.retryCount);
        }
        return jSONObject;
    }
}
