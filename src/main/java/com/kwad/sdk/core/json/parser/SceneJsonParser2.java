/*
 * Maps a SceneImpl to and from a JSONObject: numeric fields, four nested JsonModel objects and
 * several strings. parseJson21 builds fresh nested objects and lets each parse its own sub-object.
 * toJson writes the nested models with no check, but writes scalars and strings only when they
 * differ from their defaults. A missing key therefore parses to 0 or to an empty string, which are
 * exactly the values toJson leaves out.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecryptor;

public final class SceneJsonParser2 implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // Throws ClassCastException when handed any JsonModel other than a SceneImpl.
        parseJson21((SceneImpl) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((SceneImpl) jsonModel, json);
    }

    private static void parseJson21(SceneImpl obj, JSONObject json) {
        // A null object leaves every field of obj as it was, including the nested models.
        if (json == null) {
            return;
        }
        // Each call replaces urlPackage with a new instance before filling it, so values from an
        // earlier parse are not carried over. optJSONObject yields null when the key is missing or
        // not an object, and that null is passed on to URLPackage.parseJson.
        obj.urlPackage = new URLPackage();
        obj.urlPackage.parseJson(json.optJSONObject(StringDecryptor.decrypt("", "")));
        // optLong and optInt return 0 for a missing or non-numeric key. A numeric value with a
        // fraction is truncated, so 3.7 becomes 3.
        obj.posId = json.optLong(StringDecryptor.decrypt("", ""));
        obj.entryScene = json.optLong(StringDecryptor.decrypt("", ""));
        obj.adNum = json.optInt(StringDecryptor.decrypt("", ""));
        obj.action = json.optInt(StringDecryptor.decrypt("", ""));
        obj.width = json.optInt(StringDecryptor.decrypt("", ""));
        obj.height = json.optInt(StringDecryptor.decrypt("", ""));
        obj.adStyle = json.optInt(StringDecryptor.decrypt("", ""));
        obj.screenOrientation = json.optInt(StringDecryptor.decrypt("", ""));
        // The label and the two extra-data models follow the same pattern as urlPackage: a fresh
        // instance is created and fed the matching sub-object, even when that sub-object is
        // absent.
        obj.mKsAdLabel = new AdLabelImpl();
        obj.mKsAdLabel.parseJson(json.optJSONObject(StringDecryptor.decrypt("", "")));
        obj.splashExtraData = new SplashExtraDataImpl();
        obj.splashExtraData.parseJson(json.optJSONObject(StringDecryptor.decrypt("", "")));
        obj.nativeAdExtraData = new NativeAdExtraDataImpl();
        obj.nativeAdExtraData.parseJson(json.optJSONObject(StringDecryptor.decrypt("", "")));
        // org.json's optString turns a JSON null into the text "null". That text is replaced by an
        // empty string here and for the string fields below, so a literal "null" string in the
        // input also becomes empty.
        obj.promoteId = json.optString(StringDecryptor.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(obj.promoteId)) {
            obj.promoteId = "";
        }
        obj.comment = json.optString(StringDecryptor.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(obj.comment)) {
            obj.comment = "";
        }
        obj.userCommRateBuying = json.optLong(StringDecryptor.decrypt("", ""));
        obj.userCommRateSharing = json.optLong(StringDecryptor.decrypt("", ""));
        obj.backUrl = json.optString(StringDecryptor.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(obj.backUrl)) {
            obj.backUrl = "";
        }
        obj.bidResponse = json.optString(StringDecryptor.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(obj.bidResponse)) {
            obj.bidResponse = "";
        }
        obj.bidResponseV2 = json.optString(StringDecryptor.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(obj.bidResponseV2)) {
            obj.bidResponseV2 = "";
        }
    }

    private static JSONObject toJson(SceneImpl obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Nested models are written without any check, unlike the scalar fields; what happens with
        // a null model is decided inside putJsonModel.
        JsonUtils.putJsonModel(json, StringDecryptor.decrypt("", ""), obj.urlPackage);
        // Zero values are skipped, so a posId of 0 leaves no key, and parseJson later restores it
        // as 0 from optLong's default.
        if (obj.posId != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.posId);
        }
        if (obj.entryScene != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.entryScene);
        }
        if (obj.adNum != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.adNum);
        }
        if (obj.action != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.action);
        }
        if (obj.width != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.width);
        }
        if (obj.height != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.height);
        }
        if (obj.adStyle != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.adStyle);
        }
        if (obj.screenOrientation != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.screenOrientation);
        }
        JsonUtils.putJsonModel(json, StringDecryptor.decrypt("", ""), obj.mKsAdLabel);
        JsonUtils.putJsonModel(json, StringDecryptor.decrypt("", ""), obj.splashExtraData);
        JsonUtils.putJsonModel(json, StringDecryptor.decrypt("", ""), obj.nativeAdExtraData);
        // Strings are written only when non-null and non-empty. Both null and "" become an absent
        // key, which parseJson reads back as "".
        if (obj.promoteId != null && !obj.promoteId.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.promoteId);
        }
        if (obj.comment != null && !obj.comment.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.comment);
        }
        if (obj.userCommRateBuying != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.userCommRateBuying);
        }
        if (obj.userCommRateSharing != 0) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.userCommRateSharing);
        }
        if (obj.backUrl != null && !obj.backUrl.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.backUrl);
        }
        if (obj.bidResponse != null && !obj.bidResponse.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.bidResponse);
        }
        if (obj.bidResponseV2 != null && !obj.bidResponseV2.equals("")) {
            JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), obj.bidResponseV2);
        }
        return json;
    }

}
