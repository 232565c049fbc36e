/*
 * Serializes an ImpInfo, a mix of long, int and string fields plus a nested URLPackage, to and
 * from a JSONObject. parse and toJson cast the model and pass it to private static helpers.
 * Reading relies on the optLong, optInt and optString defaults and turns a JSON null string into
 * "". The nested package always gets a fresh URLPackage that parses its own sub-object. Writing
 * omits each scalar field that is 0, null or "", but always hands urlPackage to
 * JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ImpInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        fromJson((ImpInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((ImpInfo) jsonModel, json);
    }

    /**
     * A null json leaves every field, including urlPackage, as it was.
     */
    private static void fromJson(ImpInfo impInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optLong gives 0 for an absent or non-numeric key, and a number such as 12.7 is narrowed
        // to 12.
        impInfo.pageScene = json.optLong(StringDecoder.decode("", ""));
        impInfo.subPageScene = json.optLong(StringDecoder.decode("", ""));
        // optString returns the text "null" for a JSON null, so this check and each later string
        // check map that case to "".
        impInfo.sdkExtraData = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(impInfo.sdkExtraData)) {
            impInfo.sdkExtraData = "";
        }
        impInfo.posId = json.optLong(StringDecoder.decode("", ""));
        impInfo.entryScene = json.optLong(StringDecoder.decode("", ""));
        impInfo.adNum = json.optInt(StringDecoder.decode("", ""));
        impInfo.action = json.optInt(StringDecoder.decode("", ""));
        impInfo.width = json.optInt(StringDecoder.decode("", ""));
        impInfo.height = json.optInt(StringDecoder.decode("", ""));
        impInfo.cpmBidFloor = json.optLong(StringDecoder.decode("", ""));
        impInfo.adStyle = json.optInt(StringDecoder.decode("", ""));
        // A new URLPackage replaces the old one on every non-null parse. optJSONObject yields null
        // when the key is missing or not an object, and that null is what parseJson receives.
        impInfo.urlPackage = new URLPackage();
        impInfo.urlPackage.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        impInfo.promoteId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(impInfo.promoteId)) {
            impInfo.promoteId = "";
        }
        impInfo.comment = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(impInfo.comment)) {
            impInfo.comment = "";
        }
        impInfo.backUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(impInfo.backUrl)) {
            impInfo.backUrl = "";
        }
        impInfo.userCommRateBuying = json.optLong(StringDecoder.decode("", ""));
        impInfo.userCommRateSharing = json.optLong(StringDecoder.decode("", ""));
        impInfo.screenOrientation = json.optInt(StringDecoder.decode("", ""));
        impInfo.extraData = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(impInfo.extraData)) {
            impInfo.extraData = "";
        }
    }

    /**
     * A null json gets a new object. Otherwise the fields are added to the given object, which is
     * returned.
     */
    private static JSONObject toJson(ImpInfo impInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is skipped for every numeric field, and a reader then gets the 0 default back, so
        // skipped values and zero values cannot be told apart.
        if (impInfo.pageScene != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.pageScene);
        }
        if (impInfo.subPageScene != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.subPageScene);
        }
        String sdkExtraData = impInfo.sdkExtraData;
        if (sdkExtraData != null && !sdkExtraData.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.sdkExtraData);
        }
        if (impInfo.posId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.posId);
        }
        if (impInfo.entryScene != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.entryScene);
        }
        if (impInfo.adNum != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.adNum);
        }
        if (impInfo.action != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.action);
        }
        if (impInfo.width != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.width);
        }
        if (impInfo.height != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.height);
        }
        if (impInfo.cpmBidFloor != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.cpmBidFloor);
        }
        if (impInfo.adStyle != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.adStyle);
        }
        // Unlike the scalar fields, the nested model is passed on without a zero or empty test.
        com.kwad.sdk.utils.JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), impInfo.urlPackage);
        String promoteId = impInfo.promoteId;
        if (promoteId != null && !promoteId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.promoteId);
        }
        String comment = impInfo.comment;
        if (comment != null && !comment.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.comment);
        }
        String backUrl = impInfo.backUrl;
        if (backUrl != null && !backUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.backUrl);
        }
        if (impInfo.userCommRateBuying != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.userCommRateBuying);
        }
        if (impInfo.userCommRateSharing != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.userCommRateSharing);
        }
        if (impInfo.screenOrientation != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.screenOrientation);
        }
        String extraData = impInfo.extraData;
        // The last string follows the same rule as the others: null and "" are left out.
        if (extraData != null && !extraData.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), impInfo.extraData);
        }
        return json;
    }
}
