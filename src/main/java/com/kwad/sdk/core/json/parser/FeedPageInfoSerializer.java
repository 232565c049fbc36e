/*
 * Maps the feed page record to and from JSON: int and long counters, three strings and a list of
 * nested page materials. Reading uses opt accessors, so absent keys become 0 or an empty string.
 * Writing omits fields that hold those defaults, so a read of written output restores the scalar
 * fields. The nested list is the exception: it is rebuilt on every read and always passed to the
 * writer. Both public methods cast to the page record and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonModelParser;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * @see FeedPageInfo
 */
public final class FeedPageInfoSerializer implements JsonModelParser {


    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        readFeedPageInfo((FeedPageInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return writeFeedPageInfo((FeedPageInfo) object, json);
    }



    private static void readFeedPageInfo(FeedPageInfo object, JSONObject json) {
        // With null input nothing is touched, including materialInfoList, which keeps whatever it
        // held before.
        if (json == null) {
            return;
        }
        object.status = json.optInt(StringDecoder.decode("", ""));
        object.loadStatus = json.optInt(StringDecoder.decode("", ""));
        object.adNum = json.optInt(StringDecoder.decode("", ""));
        object.type = json.optInt(StringDecoder.decode("", ""));
        // loadType, loadDataDuration and resourceLoadDuration are read as long, while the other
        // counters are int. This matches the 0L versus 0 checks in the writer.
        object.loadType = json.optLong(StringDecoder.decode("", ""));
        object.loadDataDuration = json.optLong(StringDecoder.decode("", ""));
        object.resourceLoadDuration = json.optLong(StringDecoder.decode("", ""));
        object.materialType = json.optInt(StringDecoder.decode("", ""));
        object.materialUrl = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null value into the text null. Mapping that back to an empty
        // string keeps the writer from emitting it, though a genuine string value of null is
        // cleared as well.
        if (JSONObject.NULL.toString().equals(object.materialUrl)) {
            object.materialUrl = "";
        }
        object.renderDuration = json.optLong(StringDecoder.decode("", ""));
        object.renderType = json.optInt(StringDecoder.decode("", ""));
        object.expectedRenderType = json.optInt(StringDecoder.decode("", ""));
        object.convertDuration = json.optLong(StringDecoder.decode("", ""));
        object.extMsg = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(object.extMsg)) {
            object.extMsg = "";
        }
        object.abParams = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(object.abParams)) {
            object.abParams = "";
        }
        object.callbackType = json.optInt(StringDecoder.decode("", ""));
        // The list is replaced, not appended to. It stays empty when the key is missing or does
        // not hold an array.
        object.materialInfoList = new ArrayList<>();
        JSONArray materialInfoListArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (materialInfoListArray != null) {
            // Each element is parsed into a new PageMaterial and added in array order, so a list
            // index matches its JSON array index.
            for (int i = 0; i < materialInfoListArray.length(); i++) {
                FeedPageInfo.PageMaterial item = new FeedPageInfo.PageMaterial();
                item.parseJson(materialInfoListArray.optJSONObject(i));
                object.materialInfoList.add(item);
            }
        }
    }

    private static JSONObject writeFeedPageInfo(FeedPageInfo object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A status of 0 is skipped; reading the output back gives 0 through optInt's default, so
        // the omission loses nothing.
        if (object.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.status);
        }
        if (object.loadStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.loadStatus);
        }
        if (object.adNum != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.adNum);
        }
        if (object.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.type);
        }
        if (object.loadType != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.loadType);
        }
        if (object.loadDataDuration != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.loadDataDuration);
        }
        if (object.resourceLoadDuration != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.resourceLoadDuration);
        }
        if (object.materialType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.materialType);
        }
        // Strings are skipped when null or empty. For example, a materialUrl that was read from
        // JSON lacking the key is empty and is not written.
        if (object.materialUrl != null && !object.materialUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.materialUrl);
        }
        if (object.renderDuration != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.renderDuration);
        }
        if (object.renderType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.renderType);
        }
        if (object.expectedRenderType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.expectedRenderType);
        }
        if (object.convertDuration != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.convertDuration);
        }
        if (object.extMsg != null && !object.extMsg.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.extMsg);
        }
        if (object.abParams != null && !object.abParams.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.abParams);
        }
        if (object.callbackType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.callbackType);
        }
        // Unlike the guarded scalar fields, the list goes to putValue whatever its size.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), object.materialInfoList);
        return json;
    }
}
