/*
 * Converts a DownloadParams model to and from a JSONObject, one key per field, with each key taken
 * from StringDecoder.decode. parseJson and toJson only cast the model and hand it to the two
 * private static helpers, so passing any other JsonModel type throws ClassCastException. Parsing
 * reads every field through the opt getters, so an absent key resets the field to "", 0 or false.
 * Serialising writes only values that differ from those defaults, so a round trip through both
 * methods gives back the same values. The class keeps no state between calls.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadParamsParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseParams((DownloadParams) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildParamsJson((DownloadParams) jsonModel, json);
    }

    /**
     * Overwrites every listed field, including those whose key is missing from json, so earlier
     * values on the model do not survive a parse.
     */
    private static void parseParams(DownloadParams downloadParams, JSONObject json) {
        // A null object leaves the model untouched rather than resetting its fields.
        if (json == null) {
            return;
        }
        // optString gives "" for a missing key and the text form of any non-string value, so this
        // field is never null after parsing.
        downloadParams.mDownloadid = json.optString(StringDecoder.decode("", ""));
        // A JSON null makes optString return JSONObject.NULL's text "null", and this check maps it
        // to "". A real string "null" is mapped to "" as well, and the same check follows each
        // string field below.
        if (JSONObject.NULL.toString().equals(downloadParams.mDownloadid)) {
            downloadParams.mDownloadid = "";
        }
        downloadParams.mAppName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mAppName)) {
            downloadParams.mAppName = "";
        }
        downloadParams.mPkgname = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mPkgname)) {
            downloadParams.mPkgname = "";
        }
        downloadParams.mVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mVersion)) {
            downloadParams.mVersion = "";
        }
        downloadParams.mVersionCode = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mVersionCode)) {
            downloadParams.mVersionCode = "";
        }
        // optLong gives 0 when the key is absent or its value cannot be read as a number. This
        // matches buildParamsJson, which writes the size only when it is non-zero.
        downloadParams.mAppSize = json.optLong(StringDecoder.decode("", ""));
        downloadParams.mFileMd5 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mFileMd5)) {
            downloadParams.mFileMd5 = "";
        }
        downloadParams.mFileUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mFileUrl)) {
            downloadParams.mFileUrl = "";
        }
        downloadParams.mAppIcon = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mAppIcon)) {
            downloadParams.mAppIcon = "";
        }
        downloadParams.mShortDesc = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mShortDesc)) {
            downloadParams.mShortDesc = "";
        }
        // The int fields mTaskId and downloadPlace default to 0 through optInt, which is the value
        // the serialiser leaves out.
        downloadParams.mTaskId = json.optInt(StringDecoder.decode("", ""));
        downloadParams.filePath = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.filePath)) {
            downloadParams.filePath = "";
        }
        // optBoolean gives false for a missing or non-boolean value, so both flags come back false
        // unless the JSON holds true.
        downloadParams.requestInstallPermission = json.optBoolean(StringDecoder.decode("", ""));
        downloadParams.downloadEnablePause = json.optBoolean(StringDecoder.decode("", ""));
        downloadParams.downloadPlace = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Writes into the caller's object when one is given, otherwise into a new one. Existing
     * entries under keys that are skipped here stay as they were.
     */
    private static JSONObject buildParamsJson(DownloadParams downloadParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty strings are left out. Parsing turns an absent key back into "", so a null
        // field comes back as "" after a round trip.
        if (downloadParams.mDownloadid != null && !downloadParams.mDownloadid.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.mDownloadid);
        }
        if (downloadParams.mAppName != null && !downloadParams.mAppName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.mAppName);
        }
        if (downloadParams.mPkgname != null && !downloadParams.mPkgname.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.mPkgname);
        }
        if (downloadParams.mVersion != null && !downloadParams.mVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.mVersion);
        }
        if (downloadParams.mVersionCode != null && !downloadParams.mVersionCode.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.mVersionCode);
        }
        // Only zero is skipped, so a negative size is still written.
        if (downloadParams.mAppSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.mAppSize);
        }
        if (downloadParams.mFileMd5 != null && !downloadParams.mFileMd5.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.mFileMd5);
        }
        if (downloadParams.mFileUrl != null && !downloadParams.mFileUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.mFileUrl);
        }
        if (downloadParams.mAppIcon != null && !downloadParams.mAppIcon.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.mAppIcon);
        }
        if (downloadParams.mShortDesc != null && !downloadParams.mShortDesc.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.mShortDesc);
        }
        if (downloadParams.mTaskId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.mTaskId);
        }
        if (downloadParams.filePath != null && !downloadParams.filePath.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.filePath);
        }
        // Only true is written. A false flag is left out and parses back as false through
        // optBoolean.
        if (downloadParams.requestInstallPermission) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.requestInstallPermission);
        }
        if (downloadParams.downloadEnablePause) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.downloadEnablePause);
        }
        if (downloadParams.downloadPlace != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadParams.downloadPlace);
        }
        // When the caller passed a non-null object, the same instance is mutated and returned.
        return json;
    }
}
