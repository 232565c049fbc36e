/*
 * Converts an ItemGroupInfo to and from a JSONObject holding an int type and an array of
 * ItemGroupEntry objects, and each entry parses its own JSON through parseJson. Reading a null
 * object changes nothing; otherwise the entries list is always rebuilt. Writing omits a zero type,
 * which a later read restores as zero, since optInt defaults to 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.monitor.group.model.ItemGroupEntry;
import com.kwad.sdk.monitor.group.model.ItemGroupInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ItemGroupJsonConverter implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel model, JSONObject json) {
        fromJson((ItemGroupInfo) model, json);
    }

    @Override
    public final JSONObject writeToJson(JsonModel model, JSONObject json) {
        return toJson((ItemGroupInfo) model, json);
    }

    private static void fromJson(ItemGroupInfo itemGroupInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        itemGroupInfo.type = json.optInt(StringDecoder.decode("", ""));
        // The list is rebuilt before the lookup, so a missing array yields an empty list, not
        // null.
        itemGroupInfo.entries = new ArrayList();
        JSONArray array = json.optJSONArray(StringDecoder.decode("", ""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ItemGroupEntry itemGroupEntry = new ItemGroupEntry();
                itemGroupEntry.parseJson(array.optJSONObject(i));
                itemGroupInfo.entries.add(itemGroupEntry);
            }
        }
    }

    private static JSONObject toJson(ItemGroupInfo itemGroupInfo, JSONObject json) {
        if (json == null) {
            // With no target object a new one is made; otherwise fields go into the caller's
            // object, which is returned.
            json = new JSONObject();
        }
        if (itemGroupInfo.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), itemGroupInfo.type);
        }
        JsonUtils.putValue(json, StringDecoder.decode("", ""), itemGroupInfo.entries);
        return json;
    }
}
