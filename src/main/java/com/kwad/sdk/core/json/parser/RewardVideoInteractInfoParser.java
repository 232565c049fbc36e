/*
 * Converts AdMatrixInfo.RewardVideoInteractInfo to and from JSON; parseJson and toJson cast the
 * model and delegate to private static helpers that use runtime-decoded keys. Five integer
 * settings are read with their own fallback values instead of 0, so the writer always emits them.
 * Other fields are emitted only when non-default. The nested style block is read and written
 * through a StyleInfo model.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardVideoInteractInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        readFields((AdMatrixInfo.RewardVideoInteractInfo) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return writeFields((AdMatrixInfo.RewardVideoInteractInfo) model, object);
    }

    private static void readFields(AdMatrixInfo.RewardVideoInteractInfo info, JSONObject object) {
        if (object == null) {
            return;
        }
        info.templateId = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.templateId)) {
            info.templateId = "";
        }
        // The fallback, used only when the key is missing, is parsed from decoded text with the
        // Integer constructor, which throws NumberFormatException if that text is not an integer.
        info.showTime = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        info.duration = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        info.rewardTime = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        info.intervalShow = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        info.dayMaxLimit = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        info.style = object.optInt(StringDecoder.decode("", ""));
        info.successfulMsg = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.successfulMsg)) {
            info.successfulMsg = "";
        }
        info.errorMsg = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.errorMsg)) {
            info.errorMsg = "";
        }
        // A new StyleInfo replaces any previous one on every parse, even when the nested object is
        // absent and optJSONObject returns null.
        info.styleInfo = new AdMatrixInfo.StyleInfo();
        info.styleInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(AdMatrixInfo.RewardVideoInteractInfo info, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        if (info.templateId != null && !info.templateId.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.templateId);
        }
        // These five are written unconditionally because a missing key would read back as the
        // fallback rather than 0. A showTime of 0 must therefore be stored explicitly to survive a
        // round trip.
        JsonUtils.putValue(object, StringDecoder.decode("", ""), info.showTime);
        JsonUtils.putValue(object, StringDecoder.decode("", ""), info.duration);
        JsonUtils.putValue(object, StringDecoder.decode("", ""), info.rewardTime);
        JsonUtils.putValue(object, StringDecoder.decode("", ""), info.intervalShow);
        JsonUtils.putValue(object, StringDecoder.decode("", ""), info.dayMaxLimit);
        // style uses plain optInt with a 0 default, so here omitting 0 is lossless.
        if (info.style != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.style);
        }
        if (info.successfulMsg != null && !info.successfulMsg.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.successfulMsg);
        }
        if (info.errorMsg != null && !info.errorMsg.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.errorMsg);
        }
        // styleInfo is handed to JsonUtils without a null check, unlike the string fields above.
        JsonUtils.putJsonModel(object, StringDecoder.decode("", ""), info.styleInfo);
        return object;
    }
}
