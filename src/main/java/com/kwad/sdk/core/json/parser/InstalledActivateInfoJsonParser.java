/*
 * Converts an InstalledActivateInfo's boolean switch and long show time to and from a JSONObject.
 * The JsonParser2 overrides cast the model and call static helpers. Only non-default values are
 * written: true for the switch and non-zero for the time. The reader's optBoolean and optLong
 * defaults of false and 0 restore the omitted ones.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InstalledActivateInfoJsonParser implements JsonParser2 {

    /**
     * The cast requires an InstalledActivateInfo, or it throws ClassCastException.
     */
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((AdMatrixInfo.InstalledActivateInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((AdMatrixInfo.InstalledActivateInfo) jsonModel, jsonObject);
    }

    /**
     * With a null object nothing changes. A missing or unreadable key gives false for cardSwitch
     * and 0 for showTime.
     */
    private static void readFromJson(AdMatrixInfo.InstalledActivateInfo installedActivateInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        installedActivateInfo.cardSwitch = jsonObject.optBoolean(StringDecoder.decode("", ""));
        installedActivateInfo.showTime = jsonObject.optLong(StringDecoder.decode("", ""));
    }

    /**
     * Uses the supplied object, or a new one if it is null, and returns it.
     */
    private static JSONObject writeToJson(AdMatrixInfo.InstalledActivateInfo installedActivateInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A false switch is not written, because its absence reads back as false anyway.
        if (installedActivateInfo.cardSwitch) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), installedActivateInfo.cardSwitch);
        }
        long showTime = installedActivateInfo.showTime;
        if (showTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), showTime);
        }
        return jsonObject;
    }
}
