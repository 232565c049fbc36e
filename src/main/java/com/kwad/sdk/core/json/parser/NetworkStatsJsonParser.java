/*
 * Serializes NetworkStats, a set of request timing, size, status and context fields, to and from a
 * JSONObject. parseJson and toJson cast the JsonModel and pass it to readJson and writeJson, and
 * every key is produced by StringDecoder.decode. readJson assigns all fields in one pass, using 0
 * for missing or unreadable numbers and "" for missing or null strings. writeJson puts a field
 * only when it is nonzero or nonempty, so a written object parses back to the same values, except
 * that a null string comes back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.network.NetworkStats;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NetworkStatsJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((NetworkStats) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((NetworkStats) model, json);
    }

    private static void readJson(NetworkStats stats, JSONObject json) {
        // A null object leaves the stats untouched; any non-null object overwrites every field
        // below, even those whose keys are absent.
        if (json == null) {
            return;
        }
        // optLong returns 0 for a missing key or a value that cannot be read as a number, and it
        // truncates a fractional number, so 12.9 is stored as 12.
        stats.startTime = json.optLong(StringDecoder.decode("", ""));
        stats.endTime = json.optLong(StringDecoder.decode("", ""));
        stats.totalCost = json.optLong(StringDecoder.decode("", ""));
        // optInt likewise falls back to 0 and truncates fractions, and a number too large for an
        // int is narrowed by intValue instead of being rejected.
        stats.retryCount = json.optInt(StringDecoder.decode("", ""));
        stats.dnsStart = json.optLong(StringDecoder.decode("", ""));
        stats.dnsCost = json.optLong(StringDecoder.decode("", ""));
        stats.connectStart = json.optLong(StringDecoder.decode("", ""));
        stats.connectCost = json.optLong(StringDecoder.decode("", ""));
        stats.tlsStart = json.optLong(StringDecoder.decode("", ""));
        stats.tlsCost = json.optLong(StringDecoder.decode("", ""));
        stats.requestStart = json.optLong(StringDecoder.decode("", ""));
        stats.requestCost = json.optLong(StringDecoder.decode("", ""));
        stats.waitingCost = json.optLong(StringDecoder.decode("", ""));
        stats.responseStart = json.optLong(StringDecoder.decode("", ""));
        stats.responseCost = json.optLong(StringDecoder.decode("", ""));
        stats.requestSize = json.optLong(StringDecoder.decode("", ""));
        stats.responseSize = json.optLong(StringDecoder.decode("", ""));
        stats.httpCode = json.optInt(StringDecoder.decode("", ""));
        // optString returns "null" for a JSON null, so this check stores "" instead, as it also
        // does for a literal "null" text.
        stats.errorMessage = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(stats.errorMessage)) {
            stats.errorMessage = "";
        }
        stats.reusedConnection = json.optInt(StringDecoder.decode("", ""));
        stats.result = json.optInt(StringDecoder.decode("", ""));
        stats.parseCost = json.optLong(StringDecoder.decode("", ""));
        stats.requestUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(stats.requestUrl)) {
            stats.requestUrl = "";
        }
        stats.networkType = json.optInt(StringDecoder.decode("", ""));
        stats.sceneType = json.optInt(StringDecoder.decode("", ""));
        stats.apiType = json.optInt(StringDecoder.decode("", ""));
        stats.cacheHit = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeJson(NetworkStats stats, JSONObject json) {
        // Passing an existing object merges these fields into it and returns that instance; a null
        // argument yields a fresh object.
        JSONObject output = json != null ? json : new JSONObject();
        // Each check below compares against the read default, so a startTime of 0 leaves the key
        // out and readJson restores 0 from its absence.
        if (stats.startTime != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.startTime);
        }
        if (stats.endTime != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.endTime);
        }
        if (stats.totalCost != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.totalCost);
        }
        if (stats.retryCount != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.retryCount);
        }
        if (stats.dnsStart != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.dnsStart);
        }
        if (stats.dnsCost != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.dnsCost);
        }
        if (stats.connectStart != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.connectStart);
        }
        if (stats.connectCost != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.connectCost);
        }
        if (stats.tlsStart != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.tlsStart);
        }
        if (stats.tlsCost != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.tlsCost);
        }
        if (stats.requestStart != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.requestStart);
        }
        if (stats.requestCost != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.requestCost);
        }
        if (stats.waitingCost != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.waitingCost);
        }
        if (stats.responseStart != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.responseStart);
        }
        if (stats.responseCost != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.responseCost);
        }
        if (stats.requestSize != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.requestSize);
        }
        if (stats.responseSize != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.responseSize);
        }
        // httpCode 0 is omitted like any other zero field, so stats with no status code produce no
        // key for it.
        if (stats.httpCode != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.httpCode);
        }
        // Both null and "" are skipped, so after a round trip a null errorMessage reads back as
        // "".
        if (!(stats.errorMessage == null || stats.errorMessage.equals(""))) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.errorMessage);
        }
        if (stats.reusedConnection != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.reusedConnection);
        }
        if (stats.result != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.result);
        }
        if (stats.parseCost != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.parseCost);
        }
        if (!(stats.requestUrl == null || stats.requestUrl.equals(""))) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.requestUrl);
        }
        if (stats.networkType != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.networkType);
        }
        if (stats.sceneType != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.sceneType);
        }
        if (stats.apiType != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.apiType);
        }
        // Since every field is optional in the output, stats with all fields at their defaults add
        // no keys here, giving an empty object when json was null.
        if (stats.cacheHit != 0) {
            JsonUtils.putValue(output, StringDecoder.decode("", ""), stats.cacheHit);
        }
        return output;
    }
}
