/*
 * Maps an AdTrackLog to and from a JSONObject for the JsonParser2 interface, covering three string
 * fields and twelve int fields. parseFields reads each key with optString or optInt. String fields
 * holding JSON null are normalised to "". buildJson writes each field back only when it differs
 * from the value a missing key would parse to, so a log survives a build-then-parse round trip
 * with the same field values. Keys are computed by StringDecoder.decode in both directions, so the
 * key strings used by the two methods must keep matching.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.track.AdTrackLog;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdTrackLogParser implements JsonParser2 {
  private static void parseFields(AdTrackLog adTrackLog, JSONObject json) {
    // With no object to read, nothing is assigned. The model keeps its prior values rather than
    // being reset to defaults.
    if (json == null) {
      return;
    }
    // The key is decoded again on each call instead of being cached in a field, so each parse pays
    // that cost once per field.
    String templateIdKey = StringDecoder.decode("", "");
    String templateId = json.optString(templateIdKey);
    adTrackLog.templateId = templateId;
    String templateIdNullText = JSONObject.NULL.toString();
    // A JSON null comes back from optString as the text "null". This check replaces it with "", so
    // callers see an empty templateId rather than that text.
    if (templateIdNullText.equals(templateId)) {
      adTrackLog.templateId = "";
    }
    String sceneIdKey = StringDecoder.decode("", "");
    String sceneId = json.optString(sceneIdKey);
    adTrackLog.sceneId = sceneId;
    String sceneIdNullText = JSONObject.NULL.toString();
    if (sceneIdNullText.equals(sceneId)) {
      adTrackLog.sceneId = "";
    }
    String preLandingPageSwitchKey = StringDecoder.decode("", "");
    // Each int field uses optInt without a fallback: an absent key, or a value that can't be
    // converted to a number, gives 0.
    adTrackLog.preLandingPageSwitch = json.optInt(preLandingPageSwitchKey);
    String preLandingPageShowTypeKey = StringDecoder.decode("", "");
    adTrackLog.preLandingPageShowType = json.optInt(preLandingPageShowTypeKey);
    String adLiveSwitchKey = StringDecoder.decode("", "");
    adTrackLog.adLiveSwitch = json.optInt(adLiveSwitchKey);
    String adTkLiveSwitchKey = StringDecoder.decode("", "");
    adTrackLog.adTkLiveSwitch = json.optInt(adTkLiveSwitchKey);
    String adLiveComponentReadyKey = StringDecoder.decode("", "");
    adTrackLog.adLiveComponentReady = json.optInt(adLiveComponentReadyKey);
    String serverCheckSwitchKey = StringDecoder.decode("", "");
    adTrackLog.serverCheckSwitch = json.optInt(serverCheckSwitchKey);
    String rewardAdvanceSwitchKey = StringDecoder.decode("", "");
    adTrackLog.rewardAdvanceSwitch = json.optInt(rewardAdvanceSwitchKey);
    String rewardSkipShowTimeKey = StringDecoder.decode("", "");
    adTrackLog.rewardSkipShowTime = json.optInt(rewardSkipShowTimeKey);
    String isPluginKey = StringDecoder.decode("", "");
    adTrackLog.isPlugin = json.optInt(isPluginKey);
    String apiSdkVersionKey = StringDecoder.decode("", "");
    // apiSdkVersion gets the same null-to-empty treatment as the other two strings, so none of the
    // three string fields is left holding "null" from a JSON null.
    String apiSdkVersion = json.optString(apiSdkVersionKey);
    adTrackLog.apiSdkVersion = apiSdkVersion;
    String apiSdkVersionNullText = JSONObject.NULL.toString();
    if (apiSdkVersionNullText.equals(apiSdkVersion)) {
      adTrackLog.apiSdkVersion = "";
    }
    String rewardDetailStatusBarHeightKey = StringDecoder.decode("", "");
    adTrackLog.rewardDetailStatusBarHeight = json.optInt(rewardDetailStatusBarHeightKey);
    String rewardDetailCallPositionYKey = StringDecoder.decode("", "");
    adTrackLog.rewardDetailCallPositionY = json.optInt(rewardDetailCallPositionYKey);
    String screenOrientationKey = StringDecoder.decode("", "");
    // Numeric fields are read in the same order buildJson writes them, which keeps the two lists
    // easy to compare when a field is added.
    adTrackLog.screenOrientation = json.optInt(screenOrientationKey);
  }

  @Override
  public final void parseFields(JsonModel jsonModel, JSONObject json) {
    // Casting to AdTrackLog means this parser must only be handed AdTrackLog instances; any other
    // model raises ClassCastException here.
    parseFields((AdTrackLog)jsonModel, json);
  }

  private static JSONObject buildJson(AdTrackLog adTrackLog, JSONObject json) {
    // A null target gets a fresh JSONObject. A non-null one is filled in place and returned, so
    // the caller's reference and the result are the same object.
    if (json == null) {
      json = new JSONObject();
    }
    String templateId = adTrackLog.templateId;
    // Both null and "" are left out, matching how parseFields yields "" for an absent key, so
    // neither case adds a key.
    if (templateId != null && !templateId.equals("")) {
      String templateIdKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, templateIdKey, adTrackLog.templateId);
    }
    String sceneId = adTrackLog.sceneId;
    if (sceneId != null && !sceneId.equals("")) {
      String sceneIdKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, sceneIdKey, adTrackLog.sceneId);
    }
    int preLandingPageSwitch = adTrackLog.preLandingPageSwitch;
    // A value of 0 is not written. For example, preLandingPageSwitch 0 produces no key, and
    // parsing that object assigns 0 again through optInt.
    if (preLandingPageSwitch != 0) {
      String preLandingPageSwitchKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, preLandingPageSwitchKey, adTrackLog.preLandingPageSwitch);
    }
    int preLandingPageShowType = adTrackLog.preLandingPageShowType;
    if (preLandingPageShowType != 0) {
      String preLandingPageShowTypeKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, preLandingPageShowTypeKey, adTrackLog.preLandingPageShowType);
    }
    int adLiveSwitch = adTrackLog.adLiveSwitch;
    if (adLiveSwitch != 0) {
      String adLiveSwitchKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, adLiveSwitchKey, adTrackLog.adLiveSwitch);
    }
    int adTkLiveSwitch = adTrackLog.adTkLiveSwitch;
    if (adTkLiveSwitch != 0) {
      String adTkLiveSwitchKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, adTkLiveSwitchKey, adTrackLog.adTkLiveSwitch);
    }
    int adLiveComponentReady = adTrackLog.adLiveComponentReady;
    if (adLiveComponentReady != 0) {
      String adLiveComponentReadyKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, adLiveComponentReadyKey, adTrackLog.adLiveComponentReady);
    }
    int serverCheckSwitch = adTrackLog.serverCheckSwitch;
    if (serverCheckSwitch != 0) {
      String serverCheckSwitchKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, serverCheckSwitchKey, adTrackLog.serverCheckSwitch);
    }
    int rewardAdvanceSwitch = adTrackLog.rewardAdvanceSwitch;
    if (rewardAdvanceSwitch != 0) {
      String rewardAdvanceSwitchKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, rewardAdvanceSwitchKey, adTrackLog.rewardAdvanceSwitch);
    }
    int rewardSkipShowTime = adTrackLog.rewardSkipShowTime;
    if (rewardSkipShowTime != 0) {
      String rewardSkipShowTimeKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, rewardSkipShowTimeKey, adTrackLog.rewardSkipShowTime);
    }
    // isPlugin is stored as an int, so only 0 is skipped; any other value, negative numbers
    // included, is written as is.
    int isPlugin = adTrackLog.isPlugin;
    if (isPlugin != 0) {
      String isPluginKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, isPluginKey, adTrackLog.isPlugin);
    }
    String apiSdkVersion = adTrackLog.apiSdkVersion;
    // An empty apiSdkVersion is dropped just like a null one, so either state becomes "" after the
    // next parse.
    if (apiSdkVersion != null && !apiSdkVersion.equals("")) {
      String apiSdkVersionKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, apiSdkVersionKey, adTrackLog.apiSdkVersion);
    }
    int rewardDetailStatusBarHeight = adTrackLog.rewardDetailStatusBarHeight;
    if (rewardDetailStatusBarHeight != 0) {
      String rewardDetailStatusBarHeightKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, rewardDetailStatusBarHeightKey, adTrackLog.rewardDetailStatusBarHeight);
    }
    int rewardDetailCallPositionY = adTrackLog.rewardDetailCallPositionY;
    if (rewardDetailCallPositionY != 0) {
      String rewardDetailCallPositionYKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, rewardDetailCallPositionYKey, adTrackLog.rewardDetailCallPositionY);
    }
    // screenOrientation follows the same rule as the other ints: 0 is omitted and any other value
    // is kept.
    int screenOrientation = adTrackLog.screenOrientation;
    if (screenOrientation != 0) {
      String screenOrientationKey = StringDecoder.decode("", "");
      JsonUtils.putValue(json, screenOrientationKey, adTrackLog.screenOrientation);
    }
    // The result holds only non-default fields, so an AdTrackLog with every field at its default
    // builds to an object with none of these keys added.
    return json;
  }

  @Override
  public final JSONObject buildJson(JsonModel jsonModel, JSONObject json) {
    // The result may be the same object passed in, not a copy.
    return buildJson((AdTrackLog)jsonModel, json);
  }
}
