/*
 * Reads and writes the fields of a CommercialEventInfo for the JsonParser2 interface: three long
 * ids, template id and version, error code and message, and several integer type codes. fromJson
 * casts the model and fills each field from a key produced by StringDecoder.decode. toJson writes
 * the same fields back under the same keys, skipping any that are zero, null or empty. Passing a
 * model of another type makes either cast throw ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialEventInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

// ---CLASSNAME: com.kwad.sdk.core.json.parser.CommercialEventJsonParser
public final class CommercialEventJsonParser implements JsonParser2 {

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseEventInfo((CommercialEventInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildEventInfoJson((CommercialEventInfo) jsonModel, jsonObject);
    }

    /**
     * A null object leaves the model untouched, so its fields keep their earlier values; otherwise
     * every field listed below is overwritten, and a missing key yields 0 for numbers and an empty
     * string for text.
     */
    private static void parseEventInfo(CommercialEventInfo eventInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optLong yields 0 both for a missing key and for a value that cannot be read as a number,
        // so the two cases look the same afterwards.
        eventInfo.creativeId = jsonObject.optLong(
                StringDecoder.decode("", ""));
        eventInfo.llsid = jsonObject.optLong(
                StringDecoder.decode("", ""));
        eventInfo.posId = jsonObject.optLong(
                StringDecoder.decode("", ""));
        eventInfo.templateId = jsonObject.optString(
                StringDecoder.decode("", ""));
        // The check runs right after each optString because a JSON null would otherwise land in
        // the model as the four-letter text rather than as empty.
        if (JSONObject.NULL.toString().equals(eventInfo.templateId)) {
            eventInfo.templateId = "";
        }
        eventInfo.templateVersion = jsonObject.optString(
                StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(eventInfo.templateVersion)) {
            eventInfo.templateVersion = "";
        }
        eventInfo.tkPublishType = jsonObject.optInt(
                StringDecoder.decode("", ""));
        eventInfo.errorCode = jsonObject.optInt(
                StringDecoder.decode("", ""));
        eventInfo.errorMsg = jsonObject.optString(
                StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(eventInfo.errorMsg)) {
            eventInfo.errorMsg = "";
        }
        eventInfo.campaignType = jsonObject.optInt(
                StringDecoder.decode("", ""));
        eventInfo.ocpcActionType = jsonObject.optInt(
                StringDecoder.decode("", ""));
        eventInfo.industryFirstLevelId = jsonObject.optInt(
                StringDecoder.decode("", ""));
        eventInfo.adOperationType = jsonObject.optInt(
                StringDecoder.decode("", ""));
        eventInfo.webUriSourceType = jsonObject.optInt(
                StringDecoder.decode("", ""));
    }

    /**
     * When no target is given, a fresh JSONObject is created; otherwise keys are added to the
     * caller's object, which is also the one returned.
     */
    private static JSONObject buildEventInfoJson(CommercialEventInfo eventInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero is treated as absent: skipping it keeps the output small and still reads back as 0
        // through optLong.
        if (eventInfo.creativeId != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    eventInfo.creativeId);
        }
        if (eventInfo.llsid != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    eventInfo.llsid);
        }
        if (eventInfo.posId != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    eventInfo.posId);
        }
        // Null and empty strings are both skipped, and either one reads back as an empty string,
        // so a null field comes back as empty after a round trip.
        if (eventInfo.templateId != null && !eventInfo.templateId.equals("")) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    eventInfo.templateId);
        }
        if (eventInfo.templateVersion != null && !eventInfo.templateVersion.equals("")) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    eventInfo.templateVersion);
        }
        if (eventInfo.tkPublishType != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    eventInfo.tkPublishType);
        }
        // The code and the message are tested separately, so a message can be written without a
        // code and a code without a message.
        if (eventInfo.errorCode != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    eventInfo.errorCode);
        }
        if (eventInfo.errorMsg != null && !eventInfo.errorMsg.equals("")) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    eventInfo.errorMsg);
        }
        if (eventInfo.campaignType != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    eventInfo.campaignType);
        }
        if (eventInfo.ocpcActionType != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    eventInfo.ocpcActionType);
        }
        if (eventInfo.industryFirstLevelId != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    eventInfo.industryFirstLevelId);
        }
        if (eventInfo.adOperationType != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    eventInfo.adOperationType);
        }
        // Each integer type code follows the same rule, so an event whose codes are all zero
        // writes none of those keys.
        if (eventInfo.webUriSourceType != 0) {
            JsonUtils.putValue(jsonObject,
                    StringDecoder.decode("", ""),
                    eventInfo.webUriSourceType);
        }
        return jsonObject;
    }
}
