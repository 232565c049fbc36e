/*
 * Converts an AdMatrixInfo.AdDataV2 between JSON and its many nested template models. parse builds
 * a fresh list of TemplateData from one array key, then, for each further key, creates a new
 * nested model and lets that model's own parseJson read the matching sub-object. toJson walks the
 * same fields in the same order and writes each list or nested model back under its key through
 * JsonUtils. The two helpers must stay in step: a field added to one needs the same key in the
 * other, or it will not survive a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMatrixParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject object) {
        // The cast throws ClassCastException if the model is not an AdMatrixInfo.AdDataV2.
        com.kwad.sdk.core.json.parser.AdMatrixParser.parseFields((AdMatrixInfo.AdDataV2) jsonModel, object);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject object) {
        return com.kwad.sdk.core.json.parser.AdMatrixParser.writeFields((AdMatrixInfo.AdDataV2) jsonModel, object);
    }

    /**
     * Fills every field of adDataV2 from object and replaces whatever it held before; a null
     * object returns at once and leaves the earlier list and nested models untouched.
     */
    private static void parseFields(AdMatrixInfo.AdDataV2 adDataV2, JSONObject object) {
        if (object == null) {
            return;
        } else {
            // The list is recreated before the array lookup, so after a parse with a non-null
            // object templateDataList is never null and starts empty even when the key is missing.
            adDataV2.templateDataList = new ArrayList();
            String key;
            key = StringDecoder.decode("", "");
            // optJSONArray returns null when the key is absent or holds something other than an
            // array; the loop is then skipped and the list stays empty.
            JSONArray array = object.optJSONArray(key);
            if (array != null) {
                // Array order is kept: element i becomes list entry i, so a three-element array
                // gives a list of size 3.
                for (int i = 0; i < array.length(); ++i) {
                    AdMatrixInfo.TemplateData model = new AdMatrixInfo.TemplateData();
                    // optJSONObject(i) gives null for an element that is not an object; a
                    // TemplateData is still created, parsed with that result and added, so the
                    // list length always equals the array length.
                    model.parseJson(array.optJSONObject(i));
                    adDataV2.templateDataList.add(model);
                }
            }
            key = StringDecoder.decode("", "");
            // Each nested model is created anew whether or not its key exists; optJSONObject
            // returns null for a missing or non-object value, and what that means is left to the
            // model's parseJson.
            adDataV2.bottomBannerInfo = new AdMatrixInfo.BottomBannerInfo();
            adDataV2.bottomBannerInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.actionBarInfo = new AdMatrixInfo.ActionBarInfoNew();
            adDataV2.actionBarInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.aggregationCardInfo = new AdMatrixInfo.AggregationCardInfo();
            adDataV2.aggregationCardInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            // halfCardInfo is built as a plain AdMatrixInfo.BaseMatrixTemplate, like
            // complianceCardInfo, downloadConfirmCardInfo, the TK entries such as middleTKCardInfo
            // and several more below; using another type here changes which parseJson reads the
            // sub-object.
            adDataV2.halfCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
            adDataV2.halfCardInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.endCardInfo = new AdMatrixInfo.EndCardInfo();
            adDataV2.endCardInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.interstitialCardInfo = new AdMatrixInfo.InterstitialCardInfo();
            adDataV2.interstitialCardInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            // feedInfo, adUnionFeedLiveMediaInfo and adUnionFeedLiveTemplateInfo all use
            // AdMatrixInfo.FeedInfo but read different keys, so they are three independent
            // instances filled from three separate sub-objects.
            adDataV2.feedInfo = new AdMatrixInfo.FeedInfo();
            adDataV2.feedInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.feedTKCardInfo = new AdMatrixInfo.FeedTKInfo();
            adDataV2.feedTKCardInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.adUnionFeedLiveMediaInfo = new AdMatrixInfo.FeedInfo();
            adDataV2.adUnionFeedLiveMediaInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.adUnionFeedLiveTemplateInfo = new AdMatrixInfo.FeedInfo();
            adDataV2.adUnionFeedLiveTemplateInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.complianceCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
            adDataV2.complianceCardInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.downloadConfirmCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
            adDataV2.downloadConfirmCardInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            // From here on the pattern is unchanged: decode the key, assign a new model, then
            // parse it; keeping assignment before parseJson means the field is set even if the
            // sub-object is missing.
            adDataV2.splashInfo = new AdMatrixInfo.SplashInfo();
            adDataV2.splashInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.neoVideoInfo = new AdMatrixInfo.NeoVideoInfo();
            adDataV2.neoVideoInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.fullScreenInfo = new AdMatrixInfo.FullScreenInfo();
            adDataV2.fullScreenInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.middleTKCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
            adDataV2.middleTKCardInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.actionBarTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
            adDataV2.actionBarTKInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.topBarTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
            adDataV2.topBarTKInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.splashPlayCardTKInfo = new AdMatrixInfo.SplashPlayCardTKInfo();
            adDataV2.splashPlayCardTKInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.splashEndCardTKInfo = new AdMatrixInfo.SplashEndCardTKInfo();
            adDataV2.splashEndCardTKInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.topFloorTKInfo = new AdMatrixInfo.TopFloorTKInfo();
            adDataV2.topFloorTKInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.activityMiddlePageInfo = new AdMatrixInfo.ActivityMiddlePageInfo();
            adDataV2.activityMiddlePageInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.confirmTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
            adDataV2.confirmTKInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.playendTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
            adDataV2.playendTKInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.activityTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
            adDataV2.activityTKInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.neoTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
            adDataV2.neoTKInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            // The reward entries each get their own model type, so each sub-object is read by that
            // type's parseJson rather than by the shared base template.
            adDataV2.rewardVideoInteractInfo = new AdMatrixInfo.RewardVideoInteractInfo();
            adDataV2.rewardVideoInteractInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.rewardVideoTaskInfo = new AdMatrixInfo.RewardVideoTaskInfo();
            adDataV2.rewardVideoTaskInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.rewardWebTaskCloseInfo = new AdMatrixInfo.RewardWebTaskCloseInfo();
            adDataV2.rewardWebTaskCloseInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.merchantLiveReservationInfo = new AdMatrixInfo.MerchantLiveReservationInfo();
            adDataV2.merchantLiveReservationInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.pushTKInfo = new AdMatrixInfo.PushTKInfo();
            adDataV2.pushTKInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.splashActionBarInfo = new AdMatrixInfo.BaseMatrixTemplate();
            adDataV2.splashActionBarInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.videoLiveTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
            adDataV2.videoLiveTKInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.preLandingPageTKInfo = new AdMatrixInfo.PreLandingPageTKInfo();
            adDataV2.preLandingPageTKInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.installedActivateInfo = new AdMatrixInfo.InstalledActivateInfo();
            adDataV2.installedActivateInfo.parseJson(object.optJSONObject(key));
            key = StringDecoder.decode("", "");
            adDataV2.videoImageTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
            adDataV2.videoImageTKInfo.parseJson(object.optJSONObject(key));
            // Once this point is reached, every nested field above holds a fresh instance,
            // including those whose keys were absent from object.
            return;
        }
    }

    /**
     * Writes every field back under the key parse reads it from; no field is filtered by a check
     * here, so how a null list or model is written is up to JsonUtils.
     */
    private static JSONObject writeFields(AdMatrixInfo.AdDataV2 adDataV2, JSONObject object) {
        // A null target gets a new JSONObject, so callers may pass null and use the return value;
        // a non-null target is filled in place and returned.
        if (object == null) {
            object = new JSONObject();
        }
        String key;
        key = StringDecoder.decode("", "");
        // The list goes through putValue rather than putJsonModel, so JsonUtils handles the
        // TemplateData items; the writes that follow keep the same field order as parseFields.
        JsonUtils.putValue(object, key, adDataV2.templateDataList);
        key = StringDecoder.decode("", "");
        // Each nested model is written with putJsonModel under the same key parseFields reads,
        // which keeps toJson and parse symmetric.
        JsonUtils.putJsonModel(object, key, adDataV2.bottomBannerInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.actionBarInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.aggregationCardInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.halfCardInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.endCardInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.interstitialCardInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.feedInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.feedTKCardInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.adUnionFeedLiveMediaInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.adUnionFeedLiveTemplateInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.complianceCardInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.downloadConfirmCardInfo);
        key = StringDecoder.decode("", "");
        // The splash, video and full-screen models are written in the same relative order as they
        // are parsed, making the two methods easy to compare line for line.
        JsonUtils.putJsonModel(object, key, adDataV2.splashInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.neoVideoInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.fullScreenInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.middleTKCardInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.actionBarTKInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.topBarTKInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.splashPlayCardTKInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.splashEndCardTKInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.topFloorTKInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.activityMiddlePageInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.confirmTKInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.playendTKInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.activityTKInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.neoTKInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.rewardVideoInteractInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.rewardVideoTaskInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.rewardWebTaskCloseInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.merchantLiveReservationInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.pushTKInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.splashActionBarInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.videoLiveTKInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.preLandingPageTKInfo);
        key = StringDecoder.decode("", "");
        JsonUtils.putJsonModel(object, key, adDataV2.installedActivateInfo);
        key = StringDecoder.decode("", "");
        // The last write mirrors the last parse step; a new field should be added at the same
        // place in both methods so the pairing stays visible.
        JsonUtils.putJsonModel(object, key, adDataV2.videoImageTKInfo);
        return object;
    }
}
