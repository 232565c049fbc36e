/*
 * Converts a SplashMonitorInfo to and from JSON, taking every key at run time from
 * StringDecryptor.decrypt. parse reads each field with the org.json opt getters, so a missing key
 * sets 0, false or an empty string, and a JSON null in a text field becomes an empty string.
 * toJson writes a field only when it differs from those defaults, except the four lists, which it
 * always writes. A field left out on writing therefore reads back as the same default. Both entry
 * points cast the JsonModel to SplashMonitorInfo, so any other model type throws
 * ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecryptor;

public final class SplashMonitorInfoConverter implements JsonParser2 {
    /**
     * Entry point from the JsonParser2 contract; the cast fails with ClassCastException for any
     * model that is not a SplashMonitorInfo.
     */
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        parseSplashMonitorInfo((SplashMonitorInfo) model, json);
    }

    /**
     * Returns the object that was passed in, filled, or a new one when that object is null.
     */
    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toSplashMonitorJson((SplashMonitorInfo) model, json);
    }

    /**
     * Overwrites every field of info, including the lists, so nothing from an earlier parse
     * survives; the lists are replaced rather than added to.
     */
    private static void parseSplashMonitorInfo(SplashMonitorInfo info, JSONObject json) {
        // A null object leaves info exactly as it was, lists included, instead of resetting it to
        // defaults.
        if (json == null) {
            return;
        }
        // optInt and optLong return 0 for a missing key or a value that cannot be read as a
        // number, so 0 also stands for absent.
        info.status = json.optInt(StringDecryptor.decrypt("", ""));
        info.type = json.optInt(StringDecryptor.decrypt("", ""));
        info.preloadId = json.optString(StringDecryptor.decrypt("", ""));
        // optString returns the text "null" for a JSON null value
        if (JSONObject.NULL.toString().equals(info.preloadId)) {
            info.preloadId = "";
        }
        info.checkStatus = json.optInt(StringDecryptor.decrypt("", ""));
        info.loadDataTime = json.optLong(StringDecryptor.decrypt("", ""));
        info.beforeLoadDataTime = json.optLong(StringDecryptor.decrypt("", ""));
        info.checkDataTime = json.optLong(StringDecryptor.decrypt("", ""));
        info.loadAndCheckDataTime = json.optLong(StringDecryptor.decrypt("", ""));
        info.costTime = json.optLong(StringDecryptor.decrypt("", ""));
        // A fresh list is assigned even when the key is missing, so after any parse of a non-null
        // object the list is empty rather than null.
        info.ids = new ArrayList<>();
        JSONArray opt = json.optJSONArray(StringDecryptor.decrypt("", ""));
        if (opt != null) {
            for (int i = 0; i < opt.length(); i++) {
                // Each element is cast straight to String; a number or JSON null element in the
                // array throws ClassCastException and stops the parse with later fields untouched.
                info.ids.add((String) opt.opt(i));
            }
        }
        info.count = json.optInt(StringDecryptor.decrypt("", ""));
        info.cacheValidTime = json.optLong(StringDecryptor.decrypt("", ""));
        info.size = json.optLong(StringDecryptor.decrypt("", ""));
        info.url = json.optString(StringDecryptor.decrypt("", ""));
        // Same null-to-empty rule as preloadId: a JSON null arrives as "null", becomes "", and
        // toJson then leaves the key out.
        if (JSONObject.NULL.toString().equals(info.url)) {
            info.url = "";
        }
        info.creativeId = json.optLong(StringDecryptor.decrypt("", ""));
        info.materialType = json.optInt(StringDecryptor.decrypt("", ""));
        info.totalCount = json.optInt(StringDecryptor.decrypt("", ""));
        info.creativeIds = new ArrayList<>();
        JSONArray opt2 = json.optJSONArray(StringDecryptor.decrypt("", ""));
        if (opt2 != null) {
            for (int i2 = 0; i2 < opt2.length(); i2++) {
                info.creativeIds.add((String) opt2.opt(i2));
            }
        }
        info.preloadIds = new ArrayList<>();
        JSONArray optJSONArray = json.optJSONArray(StringDecryptor.decrypt("", ""));
        if (optJSONArray != null) {
            for (int i3 = 0; i3 < optJSONArray.length(); i3++) {
                info.preloadIds.add((String) optJSONArray.opt(i3));
            }
        }
        info.posId = json.optLong(StringDecryptor.decrypt("", ""));
        info.viewSource = json.optInt(StringDecryptor.decrypt("", ""));
        info.elementTypes = new ArrayList<>();
        JSONArray optJSONArray2 = json.optJSONArray(StringDecryptor.decrypt("", ""));
        if (optJSONArray2 != null) {
            for (int i4 = 0; i4 < optJSONArray2.length(); i4++) {
                // Elements must already be Integer objects; an element held as Long or Double, for
                // example a value beyond int range or a fraction, throws ClassCastException.
                info.elementTypes.add((Integer) optJSONArray2.opt(i4));
            }
        }
        info.interactiveStyle = json.optString(StringDecryptor.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(info.interactiveStyle)) {
            info.interactiveStyle = "";
        }
        info.interactivityDefaultStyle = json.optString(StringDecryptor.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(info.interactivityDefaultStyle)) {
            info.interactivityDefaultStyle = "";
        }
        info.showEndTime = json.optLong(StringDecryptor.decrypt("", ""));
        // optBoolean gives false for a missing key, which matches toJson writing this flag only
        // when it is true.
        info.isRotateComposeTimeout = json.optBoolean(StringDecryptor.decrypt("", ""));
        info.tkDefaultTimeout = json.optLong(StringDecryptor.decrypt("", ""));
        info.soSource = json.optInt(StringDecryptor.decrypt("", ""));
        info.soLoadTime = json.optLong(StringDecryptor.decrypt("", ""));
        info.offlineSource = json.optInt(StringDecryptor.decrypt("", ""));
        info.offlineLoadTime = json.optLong(StringDecryptor.decrypt("", ""));
        info.tkFileLoadTime = json.optLong(StringDecryptor.decrypt("", ""));
        info.tkInitTime = json.optLong(StringDecryptor.decrypt("", ""));
        info.tkRenderTime = json.optLong(StringDecryptor.decrypt("", ""));
        info.nativeLoadTime = json.optLong(StringDecryptor.decrypt("", ""));
        info.isWebTimeout = json.optBoolean(StringDecryptor.decrypt("", ""));
        info.webLoadTime = json.optLong(StringDecryptor.decrypt("", ""));
        info.templateId = json.optString(StringDecryptor.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(info.templateId)) {
            info.templateId = "";
        }
        info.templateVersionCode = json.optInt(StringDecryptor.decrypt("", ""));
        info.tkTotalTime = json.optLong(StringDecryptor.decrypt("", ""));
        info.actionType = json.optInt(StringDecryptor.decrypt("", ""));
        info.callbackType = json.optInt(StringDecryptor.decrypt("", ""));
        info.tkRenderType = json.optLong(StringDecryptor.decrypt("", ""));
        info.loadProcessType = json.optLong(StringDecryptor.decrypt("", ""));
    }

    /**
     * Skips zero, false, null and empty values, so for example status 0 is never written and parse
     * turns the missing key back into 0.
     */
    private static JSONObject toSplashMonitorJson(SplashMonitorInfo info, JSONObject json) {
        // A null target is replaced with a new object, so callers can build JSON from nothing by
        // passing null.
        if (json == null) {
            json = new JSONObject();
        }
        if (info.status != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.status);
        }
        if (info.type != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.type);
        }
        // Strings need both checks: null or "" means nothing is written, which parse reads back as
        // "".
        if (info.preloadId != null && !info.preloadId.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.preloadId);
        }
        if (info.checkStatus != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.checkStatus);
        }
        if (info.loadDataTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.loadDataTime);
        }
        if (info.beforeLoadDataTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.beforeLoadDataTime);
        }
        if (info.checkDataTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.checkDataTime);
        }
        if (info.loadAndCheckDataTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.loadAndCheckDataTime);
        }
        if (info.costTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.costTime);
        }
        // Lists are written with no check for emptiness or null; how a null list is stored is left
        // to JsonUtils.putValue.
        JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.ids);
        if (info.count != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.count);
        }
        if (info.cacheValidTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.cacheValidTime);
        }
        if (info.size != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.size);
        }
        if (info.url != null && !info.url.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.url);
        }
        if (info.creativeId != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.creativeId);
        }
        if (info.materialType != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.materialType);
        }
        if (info.totalCount != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.totalCount);
        }
        JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.creativeIds);
        JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.preloadIds);
        if (info.posId != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.posId);
        }
        if (info.viewSource != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.viewSource);
        }
        JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.elementTypes);
        if (info.interactiveStyle != null && !info.interactiveStyle.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.interactiveStyle);
        }
        if (info.interactivityDefaultStyle != null && !info.interactivityDefaultStyle.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.interactivityDefaultStyle);
        }
        if (info.showEndTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.showEndTime);
        }
        // Only a true flag is written; false is left out and parse reads the missing key as false.
        if (info.isRotateComposeTimeout) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.isRotateComposeTimeout);
        }
        if (info.tkDefaultTimeout != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.tkDefaultTimeout);
        }
        if (info.soSource != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.soSource);
        }
        if (info.soLoadTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.soLoadTime);
        }
        if (info.offlineSource != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.offlineSource);
        }
        if (info.offlineLoadTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.offlineLoadTime);
        }
        if (info.tkFileLoadTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.tkFileLoadTime);
        }
        if (info.tkInitTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.tkInitTime);
        }
        if (info.tkRenderTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.tkRenderTime);
        }
        if (info.nativeLoadTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.nativeLoadTime);
        }
        if (info.isWebTimeout) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.isWebTimeout);
        }
        if (info.webLoadTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.webLoadTime);
        }
        if (info.templateId != null && !info.templateId.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.templateId);
        }
        if (info.templateVersionCode != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.templateVersionCode);
        }
        if (info.tkTotalTime != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.tkTotalTime);
        }
        if (info.actionType != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.actionType);
        }
        if (info.callbackType != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.callbackType);
        }
        if (info.tkRenderType != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.tkRenderType);
        }
        if (info.loadProcessType != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.loadProcessType);
        }
        // The same instance is returned, so fields already in a caller-supplied object stay unless
        // a key here replaces them.
        return json;
    }
}
