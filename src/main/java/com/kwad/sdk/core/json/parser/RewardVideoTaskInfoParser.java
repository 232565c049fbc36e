/*
 * Maps AdMatrixInfo.RewardVideoTaskInfo to and from JSON with the same cast-and-delegate pattern
 * and runtime-decoded keys. Four integer fields fall back to decoded default values when absent,
 * so the writer always emits them, while templateId is written only when non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardVideoTaskInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        readFields((AdMatrixInfo.RewardVideoTaskInfo) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return writeFields((AdMatrixInfo.RewardVideoTaskInfo) model, object);
    }

    private static void readFields(AdMatrixInfo.RewardVideoTaskInfo info, JSONObject object) {
        if (object == null) {
            return;
        }
        info.templateId = object.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null" and is turned into "" here.
        if (JSONObject.NULL.toString().equals(info.templateId)) {
            info.templateId = "";
        }
        // Each fallback is parsed from decoded text on every call; a missing key yields that
        // fallback, not 0.
        info.showTime = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        info.duration = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        info.taskType = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        info.thresholdTime = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(AdMatrixInfo.RewardVideoTaskInfo info, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        if (info.templateId != null && !info.templateId.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.templateId);
        }
        // These ints go out even when 0, since omitting them would make readFields substitute the
        // fallback on the next parse.
        JsonUtils.putValue(object, StringDecoder.decode("", ""), info.showTime);
        JsonUtils.putValue(object, StringDecoder.decode("", ""), info.duration);
        JsonUtils.putValue(object, StringDecoder.decode("", ""), info.taskType);
        JsonUtils.putValue(object, StringDecoder.decode("", ""), info.thresholdTime);
        return object;
    }
}
