/*
 * Maps a merchant live-reservation model to and from JSON: title, avatar URL, booked-user count,
 * start-time text, two display flags, a list of booked-user URLs and a nested play-end object.
 * Scalar fields are read leniently and written sparsely. The list is rebuilt from a JSON array of
 * strings, and the nested object goes through its own parseJson and JsonUtils.putJsonModel. Unlike
 * the scalars, the list and the nested object are written on every toJson call, whatever they
 * hold.
 */
package com.kwad.sdk.core.json.parser;

public final class ReservationInfoParser implements com.kwad.sdk.core.JsonParser2 {

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.MerchantLiveReservationInfo reservationInfo = (com.kwad.sdk.core.response.model.AdMatrixInfo.MerchantLiveReservationInfo) jsonModel;
        if (json == null) {
            return;
        }
        reservationInfo.title = json.optString(unnamed.StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(reservationInfo.title)) {
            reservationInfo.title = "";
        }
        reservationInfo.userHeadUrl = json.optString(unnamed.StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(reservationInfo.userHeadUrl)) {
            reservationInfo.userHeadUrl = "";
        }
        reservationInfo.bookUserCount = json.optInt(unnamed.StringDecoder.decode("", ""));
        // The start time is kept as raw text and is not parsed into a time value.
        reservationInfo.liveStartTime = json.optString(unnamed.StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(reservationInfo.liveStartTime)) {
            reservationInfo.liveStartTime = "";
        }
        reservationInfo.displayWeakCard = json.optBoolean(unnamed.StringDecoder.decode("", ""));
        // Each non-null parse replaces the old list with a fresh empty one, so a missing or
        // non-array key yields an empty list rather than null or stale entries.
        reservationInfo.bookUserUrlList = new java.util.ArrayList<>();
        org.json.JSONArray bookUserUrlArray = json.optJSONArray(unnamed.StringDecoder.decode("", ""));
        if (bookUserUrlArray != null) {
            for (int i = 0; i < bookUserUrlArray.length(); i++) {
                // Each element is cast to String, so the array must hold strings. A number or
                // JSON-null element makes the cast throw ClassCastException, which ends the parse
                // after the earlier fields are already set.
                reservationInfo.bookUserUrlList.add((java.lang.String) bookUserUrlArray.opt(i));
            }
        }
        reservationInfo.displayBookCount = json.optBoolean(unnamed.StringDecoder.decode("", ""));
        // As with the list, a new play-end object is always created and assigned before parsing,
        // even when the nested key is absent.
        com.kwad.sdk.core.response.model.AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo liveReservationPlayEndInfo = new com.kwad.sdk.core.response.model.AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo();
        reservationInfo.playEndCard = liveReservationPlayEndInfo;
        liveReservationPlayEndInfo.parseJson(json.optJSONObject(unnamed.StringDecoder.decode("", "")));
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.MerchantLiveReservationInfo reservationInfo = (com.kwad.sdk.core.response.model.AdMatrixInfo.MerchantLiveReservationInfo) jsonModel;
        if (json == null) {
            json = new org.json.JSONObject();
        }
        String title = reservationInfo.title;
        if (title != null && !title.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), reservationInfo.title);
        }
        String userHeadUrl = reservationInfo.userHeadUrl;
        if (userHeadUrl != null && !userHeadUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), reservationInfo.userHeadUrl);
        }
        if (reservationInfo.bookUserCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), reservationInfo.bookUserCount);
        }
        String liveStartTime = reservationInfo.liveStartTime;
        if (liveStartTime != null && !liveStartTime.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), reservationInfo.liveStartTime);
        }
        boolean displayWeakCard = reservationInfo.displayWeakCard;
        if (displayWeakCard) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), displayWeakCard);
        }
        // The list goes to putValue without an emptiness check, unlike the scalar fields above.
        com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), reservationInfo.bookUserUrlList);
        boolean displayBookCount = reservationInfo.displayBookCount;
        if (displayBookCount) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), displayBookCount);
        }
        com.kwad.sdk.utils.JsonUtils.putJsonModel(json, unnamed.StringDecoder.decode("", ""), reservationInfo.playEndCard);
        return json;
    }
}
