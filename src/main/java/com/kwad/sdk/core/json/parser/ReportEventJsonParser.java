/*
 * Copies a ReportEvent's fields between the object and a JSONObject, one key per field, with each
 * key taken from StringDecoder.decode. parseJson and toJson only cast the model and hand off to
 * readFields and writeFields, which hold all the mapping. readFields assigns every field it knows,
 * so values missing from the JSON come back as the org.json defaults. writeFields leaves out zero
 * numbers, null or empty strings and a false flag, so such a field reads back as its default. A
 * few int fields have their own fallback on reading and are always written, so their value
 * survives a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportEvent;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes the fields of a {@link ReportEvent} from and to JSON. String fields that hold
 * the JSON null text are read as empty, and zero or empty values are left out when writing.
 */
public final class ReportEventJsonParser implements JsonParser2 {
    /**
     * Throws ClassCastException if model is not a ReportEvent. A null json leaves the model
     * unchanged, because readFields returns at once.
     */
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((ReportEvent) model, json);
    }

    /**
     * Returns the object writeFields filled in: the given json when it is not null, else a new
     * JSONObject. The cast fails the same way as in parseJson.
     */
    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((ReportEvent) model, json);
    }

    /**
     * Assigns every field of reportEvent, whether or not its key is present. Absent or mistyped
     * keys give the org.json opt defaults: 0 for optLong and optInt, false for optBoolean, null
     * for optJSONObject and optJSONArray, and the empty string for optString. Reading into a
     * reused event therefore clears any field the JSON does not carry. For a field to survive a
     * round trip, the key here must equal the key writeFields uses for it.
     */
    private static void readFields(ReportEvent reportEvent, JSONObject json) {
        // With no JSON at all, nothing is touched, not even the nested URLPackage and ReportExtras
        // objects that a normal read replaces.
        if (json == null) {
            return;
        }
        // optLong also accepts a number stored as a string, so both 5 and the text "5" give 5L.
        // Anything it cannot convert gives 0.
        reportEvent.timestamp = json.optLong(StringDecoder.decode("", ""));
        reportEvent.sessionId = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null" rather than returning the empty string.
        // This check maps that text back to "", matching the empty value writeFields omits. A real
        // string value of "null" is cleared too.
        if (JSONObject.NULL.toString().equals(reportEvent.sessionId)) {
            reportEvent.sessionId = "";
        }
        reportEvent.seqId = json.optLong(StringDecoder.decode("", ""));
        reportEvent.subSeqId = json.optLong(StringDecoder.decode("", ""));
        reportEvent.actionType = json.optLong(StringDecoder.decode("", ""));
        reportEvent.extraInfo = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.extraInfo)) {
            reportEvent.extraInfo = "";
        }
        reportEvent.llsid = json.optLong(StringDecoder.decode("", ""));
        // Both payloads stay null when their key is missing or holds something other than an
        // object. writeFields passes them on to JsonUtils without checking for null.
        reportEvent.actionPayload = json.optJSONObject(StringDecoder.decode("", ""));
        reportEvent.extraPayload = json.optJSONObject(StringDecoder.decode("", ""));
        reportEvent.posId = json.optLong(StringDecoder.decode("", ""));
        // optInt gives 0 when the key is missing, so an omitted contentType reads the same as one
        // written as 0.
        reportEvent.contentType = json.optInt(StringDecoder.decode("", ""));
        reportEvent.realShowType = json.optInt(StringDecoder.decode("", ""));
        reportEvent.photoId = json.optLong(StringDecoder.decode("", ""));
        reportEvent.position = json.optLong(StringDecoder.decode("", ""));
        reportEvent.playDuration = json.optLong(StringDecoder.decode("", ""));
        reportEvent.totalDuration = json.optLong(StringDecoder.decode("", ""));
        reportEvent.stayDuration = json.optLong(StringDecoder.decode("", ""));
        reportEvent.playedDuration = json.optLong(StringDecoder.decode("", ""));
        reportEvent.blockDuration = json.optLong(StringDecoder.decode("", ""));
        reportEvent.blockTimes = json.optLong(StringDecoder.decode("", ""));
        reportEvent.intervalDuration = json.optLong(StringDecoder.decode("", ""));
        reportEvent.effectivePlayDuration = json.optLong(StringDecoder.decode("", ""));
        reportEvent.maxPlayDuration = json.optLong(StringDecoder.decode("", ""));
        // The fallback comes from Integer's String constructor, which runs on every call, even
        // when the key is present. It throws NumberFormatException if the string is not a decimal
        // integer. Because the fallback need not be 0, writeFields always writes this field.
        reportEvent.contentSourceType = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        reportEvent.adStyle = json.optInt(StringDecoder.decode("", ""));
        reportEvent.entryPageSource = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.entryPageSource)) {
            reportEvent.entryPageSource = "";
        }
        // A new URLPackage always replaces the old one before it parses. The object passed in is
        // null when the key is missing or is not a JSON object, and URLPackage.parseJson decides
        // what that means.
        reportEvent.urlPackage = new URLPackage();
        reportEvent.urlPackage.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        // referURLPackage follows the same pattern as urlPackage, with its own new instance and
        // its own key.
        reportEvent.referURLPackage = new URLPackage();
        reportEvent.referURLPackage.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        reportEvent.entryId = json.optLong(StringDecoder.decode("", ""));
        reportEvent.entryInfo = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.entryInfo)) {
            reportEvent.entryInfo = "";
        }
        // Both lists stay null unless the key holds a JSON array. writeFields passes them through
        // as they are.
        reportEvent.itemList = json.optJSONArray(StringDecoder.decode("", ""));
        reportEvent.extraList = json.optJSONArray(StringDecoder.decode("", ""));
        // clientExt is rebuilt here on every read, just like the two URL packages, so no earlier
        // extras carry over.
        reportEvent.clientExt = new ReportEvent.ReportExtras();
        reportEvent.clientExt.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        reportEvent.clickType = json.optInt(StringDecoder.decode("", ""));
        reportEvent.closeType = json.optInt(StringDecoder.decode("", ""));
        // playType takes a fallback parsed from a string, so a missing key need not give 0. For
        // the same reason writeFields writes it unconditionally.
        reportEvent.playType = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        reportEvent.showType = json.optInt(StringDecoder.decode("", ""));
        // sceneType follows the same rule: its fallback is parsed through Integer, and writeFields
        // always writes it.
        reportEvent.sceneType = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        reportEvent.sceneInfo = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.sceneInfo)) {
            reportEvent.sceneInfo = "";
        }
        reportEvent.errorMsg = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.errorMsg)) {
            reportEvent.errorMsg = "";
        }
        // errorCode uses a parsed fallback as well. If the fallback is not 0, an error code of 0
        // can only survive a round trip because writeFields always writes it.
        reportEvent.errorCode = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        reportEvent.creativeId = json.optLong(StringDecoder.decode("", ""));
        reportEvent.errorDetail = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.errorDetail)) {
            reportEvent.errorDetail = "";
        }
        reportEvent.appExtra = json.optJSONObject(StringDecoder.decode("", ""));
        reportEvent.appList = json.optJSONArray(StringDecoder.decode("", ""));
        reportEvent.downloadDuration = json.optLong(StringDecoder.decode("", ""));
        // pageType is the fifth int field with a parsed fallback. Each one throws
        // NumberFormatException if its fallback string is not numeric.
        reportEvent.pageType = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        reportEvent.downloadStatus = json.optInt(StringDecoder.decode("", ""));
        reportEvent.downloadSource = json.optInt(StringDecoder.decode("", ""));
        reportEvent.installStatus = json.optInt(StringDecoder.decode("", ""));
        reportEvent.taskList = json.optJSONArray(StringDecoder.decode("", ""));
        // optBoolean gives false when the key is missing. writeFields writes cached only when it
        // is true, so false and absent cannot be told apart.
        reportEvent.cached = json.optBoolean(StringDecoder.decode("", ""));
        reportEvent.packageName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.packageName)) {
            reportEvent.packageName = "";
        }
        // loadStatus is the last field with a parsed fallback. It is written unconditionally at
        // the matching point in writeFields.
        reportEvent.loadStatus = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        reportEvent.clickTime = json.optLong(StringDecoder.decode("", ""));
        reportEvent.clickDuration = json.optLong(StringDecoder.decode("", ""));
        reportEvent.clickSource = json.optInt(StringDecoder.decode("", ""));
        reportEvent.clickInfo = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.clickInfo)) {
            reportEvent.clickInfo = "";
        }
        reportEvent.loadStartTime = json.optLong(StringDecoder.decode("", ""));
        reportEvent.loadEndTime = json.optLong(StringDecoder.decode("", ""));
        reportEvent.renderStartTime = json.optLong(StringDecoder.decode("", ""));
        reportEvent.renderEndTime = json.optLong(StringDecoder.decode("", ""));
        reportEvent.loadInfo = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.loadInfo)) {
            reportEvent.loadInfo = "";
        }
        // optString returns a number stored under this key as its text, so a value of 42 becomes
        // "42".
        reportEvent.templateId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.templateId)) {
            reportEvent.templateId = "";
        }
        reportEvent.templateLoadTime = json.optLong(StringDecoder.decode("", ""));
        reportEvent.templateRenderTime = json.optLong(StringDecoder.decode("", ""));
        reportEvent.templateStatus = json.optInt(StringDecoder.decode("", ""));
        // templateList, like the other arrays here, is null when absent. The templateSize read
        // that follows gives 0 in the same case.
        reportEvent.templateList = json.optJSONArray(StringDecoder.decode("", ""));
        reportEvent.templateSize = json.optLong(StringDecoder.decode("", ""));
        reportEvent.resourceList = json.optJSONArray(StringDecoder.decode("", ""));
        reportEvent.resourceUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.resourceUrl)) {
            reportEvent.resourceUrl = "";
        }
        reportEvent.resourceType = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.resourceType)) {
            reportEvent.resourceType = "";
        }
        reportEvent.resourceInfo = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.resourceInfo)) {
            reportEvent.resourceInfo = "";
        }
        reportEvent.landingInfo = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.landingInfo)) {
            reportEvent.landingInfo = "";
        }
        reportEvent.landingUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.landingUrl)) {
            reportEvent.landingUrl = "";
        }
        // landingStatus reads 0 when absent, the same value writeFields leaves out.
        reportEvent.landingStatus = json.optInt(StringDecoder.decode("", ""));
        reportEvent.extraMessage = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.extraMessage)) {
            reportEvent.extraMessage = "";
        }
        reportEvent.stackInfo = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.stackInfo)) {
            reportEvent.stackInfo = "";
        }
        reportEvent.trace = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.trace)) {
            reportEvent.trace = "";
        }
        // errorType and retryType read 0 when missing and are written only when nonzero.
        reportEvent.errorType = json.optInt(StringDecoder.decode("", ""));
        reportEvent.retryType = json.optInt(StringDecoder.decode("", ""));
        reportEvent.sdkVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.sdkVersion)) {
            reportEvent.sdkVersion = "";
        }
        reportEvent.appVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.appVersion)) {
            reportEvent.appVersion = "";
        }
        reportEvent.appId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.appId)) {
            reportEvent.appId = "";
        }
        // sdkType and the three timing longs that follow read 0 when absent. Since zero is not
        // written, they round-trip exactly.
        reportEvent.sdkType = json.optInt(StringDecoder.decode("", ""));
        reportEvent.startTime = json.optLong(StringDecoder.decode("", ""));
        reportEvent.endTime = json.optLong(StringDecoder.decode("", ""));
        reportEvent.costTime = json.optLong(StringDecoder.decode("", ""));
        reportEvent.customKey = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.customKey)) {
            reportEvent.customKey = "";
        }
        // customValue gets the same "null" text mapping as customKey. It is the last field read,
        // after which the event is fully assigned.
        reportEvent.customValue = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportEvent.customValue)) {
            reportEvent.customValue = "";
        }
    }

    /**
     * Writing follows four rules. Long and int fields go out only when nonzero, so negative values
     * are still written. String fields go out only when neither null nor empty. cached goes out
     * only when true. JSON objects, arrays and nested models, along with the six ints that have
     * parsed fallbacks, are always handed to JsonUtils. For example, a null errorMsg is left out,
     * readFields gives "", and so a round trip turns null into the empty string.
     */
    private static JSONObject writeFields(ReportEvent reportEvent, JSONObject json) {
        // A null target is allowed: the method then fills and returns a fresh object.
        if (json == null) {
            json = new JSONObject();
        }
        // A timestamp of 0 is left out. readFields then gets 0 back from optLong, so nothing is
        // lost.
        if (reportEvent.timestamp != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.timestamp);
        }
        // The null check comes before equals, so a null sessionId is skipped rather than throwing.
        if (reportEvent.sessionId != null && !reportEvent.sessionId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.sessionId);
        }
        if (reportEvent.seqId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.seqId);
        }
        if (reportEvent.subSeqId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.subSeqId);
        }
        if (reportEvent.actionType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.actionType);
        }
        if (reportEvent.extraInfo != null && !reportEvent.extraInfo.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.extraInfo);
        }
        if (reportEvent.llsid != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.llsid);
        }
        // There is no null check for these two payloads. What happens to a null value is up to
        // JsonUtils.putValue.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.actionPayload);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.extraPayload);
        if (reportEvent.posId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.posId);
        }
        if (reportEvent.contentType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.contentType);
        }
        if (reportEvent.realShowType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.realShowType);
        }
        if (reportEvent.photoId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.photoId);
        }
        if (reportEvent.position != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.position);
        }
        if (reportEvent.playDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.playDuration);
        }
        if (reportEvent.totalDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.totalDuration);
        }
        if (reportEvent.stayDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.stayDuration);
        }
        if (reportEvent.playedDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.playedDuration);
        }
        if (reportEvent.blockDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.blockDuration);
        }
        if (reportEvent.blockTimes != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.blockTimes);
        }
        if (reportEvent.intervalDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.intervalDuration);
        }
        if (reportEvent.effectivePlayDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.effectivePlayDuration);
        }
        if (reportEvent.maxPlayDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.maxPlayDuration);
        }
        // Written even when 0. If the key were left out, a reader would get the parsed fallback
        // instead of the stored value.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.contentSourceType);
        if (reportEvent.adStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.adStyle);
        }
        if (reportEvent.entryPageSource != null && !reportEvent.entryPageSource.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.entryPageSource);
        }
        // Nested models go through JsonUtils.putJsonModel with no null check. readFields always
        // recreates them, so after a parse they are not null.
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), reportEvent.urlPackage);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), reportEvent.referURLPackage);
        if (reportEvent.entryId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.entryId);
        }
        if (reportEvent.entryInfo != null && !reportEvent.entryInfo.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.entryInfo);
        }
        // itemList and extraList go to JsonUtils as they are, null included, like every array
        // field here.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.itemList);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.extraList);
        // clientExt is written through putJsonModel, the counterpart of the parseJson call on a
        // fresh ReportExtras in readFields.
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), reportEvent.clientExt);
        if (reportEvent.clickType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.clickType);
        }
        if (reportEvent.closeType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.closeType);
        }
        // playType is always written, because its read fallback comes from a parsed string and
        // need not be 0.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.playType);
        if (reportEvent.showType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.showType);
        }
        // sceneType is always written, for the same reason as playType.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.sceneType);
        if (reportEvent.sceneInfo != null && !reportEvent.sceneInfo.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.sceneInfo);
        }
        if (reportEvent.errorMsg != null && !reportEvent.errorMsg.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.errorMsg);
        }
        // errorCode is always written, so a stored code of 0 reads back as 0 and not as the
        // fallback.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.errorCode);
        if (reportEvent.creativeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.creativeId);
        }
        if (reportEvent.errorDetail != null && !reportEvent.errorDetail.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.errorDetail);
        }
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.appExtra);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.appList);
        if (reportEvent.downloadDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.downloadDuration);
        }
        // pageType is always written, which keeps it in step with its parsed fallback in
        // readFields.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.pageType);
        if (reportEvent.downloadStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.downloadStatus);
        }
        if (reportEvent.downloadSource != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.downloadSource);
        }
        if (reportEvent.installStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.installStatus);
        }
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.taskList);
        // false is never written. On reading, the missing key gives false anyway.
        if (reportEvent.cached) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.cached);
        }
        if (reportEvent.packageName != null && !reportEvent.packageName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.packageName);
        }
        // loadStatus is always written, the last of the six int fields that bypass the zero check.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.loadStatus);
        if (reportEvent.clickTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.clickTime);
        }
        if (reportEvent.clickDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.clickDuration);
        }
        if (reportEvent.clickSource != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.clickSource);
        }
        if (reportEvent.clickInfo != null && !reportEvent.clickInfo.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.clickInfo);
        }
        // The load and render timestamps are each left out when 0. This matches the 0 that optLong
        // returns for a missing key.
        if (reportEvent.loadStartTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.loadStartTime);
        }
        if (reportEvent.loadEndTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.loadEndTime);
        }
        if (reportEvent.renderStartTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.renderStartTime);
        }
        if (reportEvent.renderEndTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.renderEndTime);
        }
        if (reportEvent.loadInfo != null && !reportEvent.loadInfo.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.loadInfo);
        }
        if (reportEvent.templateId != null && !reportEvent.templateId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.templateId);
        }
        if (reportEvent.templateLoadTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.templateLoadTime);
        }
        if (reportEvent.templateRenderTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.templateRenderTime);
        }
        if (reportEvent.templateStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.templateStatus);
        }
        // templateList is passed through without a null check, while templateSize below is written
        // only when nonzero.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.templateList);
        if (reportEvent.templateSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.templateSize);
        }
        // resourceList is written unconditionally. The string fields after it are written only
        // when not empty.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.resourceList);
        if (reportEvent.resourceUrl != null && !reportEvent.resourceUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.resourceUrl);
        }
        if (reportEvent.resourceType != null && !reportEvent.resourceType.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.resourceType);
        }
        if (reportEvent.resourceInfo != null && !reportEvent.resourceInfo.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.resourceInfo);
        }
        if (reportEvent.landingInfo != null && !reportEvent.landingInfo.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.landingInfo);
        }
        if (reportEvent.landingUrl != null && !reportEvent.landingUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.landingUrl);
        }
        // landingStatus is skipped when 0, unlike the six always-written ints.
        if (reportEvent.landingStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.landingStatus);
        }
        if (reportEvent.extraMessage != null && !reportEvent.extraMessage.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.extraMessage);
        }
        if (reportEvent.stackInfo != null && !reportEvent.stackInfo.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.stackInfo);
        }
        if (reportEvent.trace != null && !reportEvent.trace.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.trace);
        }
        // Skipped when 0, so a reader cannot tell a 0 errorType from a missing one.
        if (reportEvent.errorType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.errorType);
        }
        if (reportEvent.retryType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.retryType);
        }
        // The version and id strings are left out when null or empty, and readFields returns ""
        // for each in both cases.
        if (reportEvent.sdkVersion != null && !reportEvent.sdkVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.sdkVersion);
        }
        if (reportEvent.appVersion != null && !reportEvent.appVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.appVersion);
        }
        if (reportEvent.appId != null && !reportEvent.appId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.appId);
        }
        if (reportEvent.sdkType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.sdkType);
        }
        // startTime, endTime and costTime are written separately, each only when nonzero. Nothing
        // here checks that costTime relates to the other two.
        if (reportEvent.startTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.startTime);
        }
        if (reportEvent.endTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.endTime);
        }
        if (reportEvent.costTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.costTime);
        }
        // customKey and customValue are checked independently, so either one can appear without
        // the other.
        if (reportEvent.customKey != null && !reportEvent.customKey.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.customKey);
        }
        if (reportEvent.customValue != null && !reportEvent.customValue.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportEvent.customValue);
        }
        // When the caller passed a JSONObject, this is that same object with the keys added, not a
        // copy.
        return json;
    }
}
