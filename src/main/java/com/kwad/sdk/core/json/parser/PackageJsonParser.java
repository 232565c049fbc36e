/*
 * Maps a PackageData to and from JSON: six string fields, two ints and one boolean, each under a
 * key from StringDecoder.decode. fromJson and toJson cast the model and delegate to the private
 * reader and writer. Reading turns missing keys into defaults (empty string, 0, false), and
 * writing leaves out exactly those defaults. A round trip keeps every non-default value and turns
 * null strings into empty ones.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.packages.model.PackageData;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PackageJsonParser implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel jsonmodel, JSONObject jsonobject) {
        readPackage((PackageData) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writePackage((PackageData) jsonmodel, jsonobject);
    }

    private static void readPackage(PackageData packageData, JSONObject jsonObject) {
        // A null object leaves all nine fields untouched.
        if (jsonObject == null) {
            return;
        }
        // Missing keys, JSON null and the literal text "null" all become an empty string here and
        // in the five string reads that follow.
        packageData.packageId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(packageData.packageId)) {
            packageData.packageId = "";
        }
        packageData.packageName = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(packageData.packageName)) {
            packageData.packageName = "";
        }
        packageData.packageMd5 = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(packageData.packageMd5)) {
            packageData.packageMd5 = "";
        }
        packageData.packageUrl = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(packageData.packageUrl)) {
            packageData.packageUrl = "";
        }
        packageData.version = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(packageData.version)) {
            packageData.version = "";
        }
        packageData.packageHash = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(packageData.packageHash)) {
            packageData.packageHash = "";
        }
        // optInt and optBoolean fall back to 0 and false when a key is missing or its value cannot
        // be converted. A numeric string such as "2" is converted to 2.
        packageData.loadType = jsonObject.optInt(StringDecoder.decode("", ""));
        packageData.packageType = jsonObject.optInt(StringDecoder.decode("", ""));
        packageData.forceUpdate = jsonObject.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * Returns the given object, or a new one when it is null, after putting only the non-default
     * fields.
     */
    private static JSONObject writePackage(PackageData packageData, JSONObject jsonObject) {
        JSONObject jsonObject1 = jsonObject;
        if (jsonObject == null) {
            jsonObject1 = new JSONObject();
        }
        if ((packageData.packageId != null) && (!packageData.packageId.equals(""))) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), packageData.packageId);
        }

        if ((packageData.packageName != null) && (!packageData.packageName.equals(""))) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), packageData.packageName);
        }

        if ((packageData.packageMd5 != null) && (!packageData.packageMd5.equals(""))) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), packageData.packageMd5);
        }

        if ((packageData.packageUrl != null) && (!packageData.packageUrl.equals(""))) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), packageData.packageUrl);
        }

        if ((packageData.version != null) && (!packageData.version.equals(""))) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), packageData.version);
        }

        if ((packageData.packageHash != null) && (!packageData.packageHash.equals(""))) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), packageData.packageHash);
        }

        // 0 is the value a read falls back to, so a loadType of 0 is not written, while a loadType
        // of 3 is.
        if (packageData.loadType != 0) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), packageData.loadType);
        }

        if (packageData.packageType != 0) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), packageData.packageType);
        }

        // Only true is written. A missing key reads back as false, so false needs no entry.
        if (packageData.forceUpdate) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), packageData.forceUpdate);
        }
        return jsonObject1;
    }
}
