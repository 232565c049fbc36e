/*
 * Maps WebSwitchInfo's single int value to and from a JSONObject; parseJson and toJson cast the
 * model and delegate to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.SwitchStateHandler.WebSwitchInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Parser for com.kwad.components.core.webview.jshandler.SwitchStateHandler.WebSwitchInfo
 */
public final class WebSwitchInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readSwitchInfo((WebSwitchInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeSwitchInfo((WebSwitchInfo) model, json);
    }

    private static void readSwitchInfo(WebSwitchInfo instance, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt returns 0 for a missing or non-numeric value and converts numeric strings such as
        // "1", so value is always assigned when json is non-null.
        instance.value = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeSwitchInfo(WebSwitchInfo instance, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A value of 0 produces no key, and a read turns that absence back into 0, so the two
        // helpers agree on every int.
        if (instance.value != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), instance.value);
        }
        return json;
    }
}
