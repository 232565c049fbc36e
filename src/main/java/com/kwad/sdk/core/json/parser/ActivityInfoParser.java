/*
 * Copies two integer fields of an ActivityInfo to and from a JSONObject. The public parse and
 * toJson methods cast the JsonModel and pass it to the private static helpers. Reading treats a
 * missing key as 0, and writing leaves out zero fields, so a round trip keeps the values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ActivityInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        fromJson((ActivityInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((ActivityInfo) jsonModel, json);
    }

    /**
     * A null json leaves both fields unchanged. optInt gives 0 for a missing or non-numeric key.
     */
    private static void fromJson(ActivityInfo activityInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        activityInfo.actTypeId = json.optInt(StringDecoder.decode("", ""));
        activityInfo.sceneTypeId = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(ActivityInfo activityInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is skipped, which matches the 0 that optInt returns for an absent key.
        if (activityInfo.actTypeId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), activityInfo.actTypeId);
        }
        if (activityInfo.sceneTypeId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), activityInfo.sceneTypeId);
        }
        return json;
    }
}
