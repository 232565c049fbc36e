/*
 * Maps a CrashMonitorInfo to and from a JSON object whose only handled entry is a nested
 * crash-detail object. Parsing hands that nested object to CrashDetail's own parseJson, and
 * serialising passes the field to JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

public final class CrashMonitorInfoParser implements com.kwad.sdk.core.JsonParser2 {

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        com.kwad.sdk.crash.online.monitor.model.CrashMonitorInfo crashMonitorInfo = (com.kwad.sdk.crash.online.monitor.model.CrashMonitorInfo) jsonModel;
        if (json == null) {
            return;
        }
        // Each non-null parse replaces any earlier CrashDetail with a new one, even when the
        // nested object is missing and optJSONObject yields null.
        com.kwad.sdk.crash.online.monitor.model.CrashDetail crashDetail = new com.kwad.sdk.crash.online.monitor.model.CrashDetail();
        crashMonitorInfo.crashDetail = crashDetail;
        crashDetail.parseJson(json.optJSONObject(unnamed.StringDecoder.decode("", "")));
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        com.kwad.sdk.crash.online.monitor.model.CrashMonitorInfo crashMonitorInfo = (com.kwad.sdk.crash.online.monitor.model.CrashMonitorInfo) jsonModel;
        if (json == null) {
            json = new org.json.JSONObject();
        }
        com.kwad.sdk.utils.JsonUtils.putJsonModel(json, unnamed.StringDecoder.decode("", ""), crashMonitorInfo.crashDetail);
        return json;
    }
}
