/*
 * Converts an InstallActivateReminderConfig's four int settings to and from a JSONObject. The
 * overrides cast JsonModel and delegate to static helpers. Unlike the zero-skipping parsers, this
 * reader uses an explicit default for each key, and this writer always emits all four fields.
 * Together these keep explicit values, including 0, stable across a write-then-read cycle.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InstallActivateReminderConfigJsonParser implements JsonParser2 {

    /**
     * The model must be an InstallActivateReminderConfig, or the cast throws ClassCastException.
     */
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((InstallActivateReminderConfigItem.InstallActivateReminderConfig) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((InstallActivateReminderConfigItem.InstallActivateReminderConfig) jsonModel, jsonObject);
    }

    /**
     * A null object leaves the config unchanged.
     */
    private static void readFromJson(InstallActivateReminderConfigItem.InstallActivateReminderConfig installActivateReminderConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Each default is built from a decoded string with new Integer. That string is parsed on
        // every call, even when the key is present. If it were not a valid integer, the
        // constructor would throw NumberFormatException.
        installActivateReminderConfig.noticeTotalCount = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        installActivateReminderConfig.perAppNoticeCount = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        installActivateReminderConfig.noticeAppearTime = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        installActivateReminderConfig.noticeContinueTime = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    /**
     * A null argument is replaced by a new JSONObject, which is then returned.
     */
    private static JSONObject writeToJson(InstallActivateReminderConfigItem.InstallActivateReminderConfig installActivateReminderConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Written even when 0. Omitting a zero would make the reader substitute its explicit
        // default, so the value would come back changed.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), installActivateReminderConfig.noticeTotalCount);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), installActivateReminderConfig.perAppNoticeCount);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), installActivateReminderConfig.noticeAppearTime);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), installActivateReminderConfig.noticeContinueTime);
        return jsonObject;
    }
}
