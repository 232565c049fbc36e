/*
 * Maps the three string fields of AdInfo.SmallAppJumpInfo (jump URL, origin id and media app id)
 * to and from a JSONObject. parseJson reads each field with optString, which gives an empty string
 * for a missing key. toJson writes each field only when it is non-null and non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecryptor;

public final class SmallAppJumpInfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((AdInfo.SmallAppJumpInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdInfo.SmallAppJumpInfo) jsonModel, json);
    }

    private static void parseJson(AdInfo.SmallAppJumpInfo obj, JSONObject json) {
        // With a null object the fields keep whatever values obj already held.
        if (json == null) {
            return;
        }
        obj.smallAppJumpUrl = json.optString(StringDecryptor.decrypt("", ""));
        // optString reports a JSON null as the text "null". This check and the two below store ""
        // instead, so a literal "null" value also ends up empty.
        if (JSONObject.NULL.toString().equals(obj.smallAppJumpUrl)) {
            obj.smallAppJumpUrl = "";
        }
        obj.originId = json.optString(StringDecryptor.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(obj.originId)) {
            obj.originId = "";
        }
        obj.mediaSmallAppId = json.optString(StringDecryptor.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(obj.mediaSmallAppId)) {
            obj.mediaSmallAppId = "";
        }
    }

    private static JSONObject toJson(AdInfo.SmallAppJumpInfo obj, JSONObject json) {
        // When the caller passes an existing object, the keys are added to it and that same
        // instance is returned.
        if (json == null) {
            json = new JSONObject();
        }
        if (obj.smallAppJumpUrl != null && !obj.smallAppJumpUrl.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.smallAppJumpUrl);
        }
        if (obj.originId != null && !obj.originId.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.originId);
        }
        if (obj.mediaSmallAppId != null && !obj.mediaSmallAppId.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.mediaSmallAppId);
        }
        return json;
    }

}
