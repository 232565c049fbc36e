/*
 * Converts a TKAdLiveShopItemInfo, four string fields for an item id, image URL, title and price,
 * between the model and a JSONObject. The interface methods cast the JsonModel and call private
 * static helpers. Each field is read with optString, and the JSON null text is mapped to an empty
 * string. The writer treats empty and null alike and skips them, so writing what was just read
 * does not emit empty strings.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TKAdLiveShopItemInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((TKAdLiveShopItemInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((TKAdLiveShopItemInfo) jsonModel, jSONObject);
    }

    /**
     * When the object is null, every field keeps what it held before, which may be null; the
     * writer's null checks cover that case.
     */
    private static void parseFields(TKAdLiveShopItemInfo tKAdLiveShopItemInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString yields the text "null" for JSON null values
        tKAdLiveShopItemInfo.itemId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(tKAdLiveShopItemInfo.itemId)) {
            tKAdLiveShopItemInfo.itemId = "";
        }
        // The price is held as a string, so it is copied as text without any numeric parsing.
        tKAdLiveShopItemInfo.imageUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(tKAdLiveShopItemInfo.imageUrl)) {
            tKAdLiveShopItemInfo.imageUrl = "";
        }
        tKAdLiveShopItemInfo.title = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(tKAdLiveShopItemInfo.title)) {
            tKAdLiveShopItemInfo.title = "";
        }
        tKAdLiveShopItemInfo.price = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(tKAdLiveShopItemInfo.price)) {
            tKAdLiveShopItemInfo.price = "";
        }
    }

    /**
     * The caller's object is filled and returned, so keys already there survive unless one of
     * these four overwrites them.
     */
    private static JSONObject writeFields(TKAdLiveShopItemInfo tKAdLiveShopItemInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each field is checked on its own. An empty field is skipped while the others are still
        // written: with only id and price set, the result is a two-key object.
        String str = tKAdLiveShopItemInfo.itemId;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tKAdLiveShopItemInfo.itemId);
        }
        str = tKAdLiveShopItemInfo.imageUrl;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tKAdLiveShopItemInfo.imageUrl);
        }
        str = tKAdLiveShopItemInfo.title;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tKAdLiveShopItemInfo.title);
        }
        str = tKAdLiveShopItemInfo.price;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tKAdLiveShopItemInfo.price);
        }
        return jSONObject;
    }
}
