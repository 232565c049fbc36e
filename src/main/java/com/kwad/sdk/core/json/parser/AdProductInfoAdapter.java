/*
 * Converts AdProductInfo to and from JSON. parseFields reads six text fields, a coupon array and a
 * nested SpikeInfo, turning JSON null text into empty strings. writeFields writes text fields only
 * when they are non-empty, and always writes the coupon list and SpikeInfo model. Because both
 * sides use this empty-string rule, an absent, null or empty text field becomes "" after a round
 * trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdProductInfoAdapter implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdProductInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdProductInfo) jsonModel, jSONObject);
    }

    private static void parseFields(AdProductInfo adProductInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optString returns "" for a missing key and the text "null" for JSON null. The check
            // below folds the second case into the first, and the same pattern repeats for each
            // text field.
            adProductInfo.icon = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(adProductInfo.icon)) {
                adProductInfo.icon = "";
            }
            adProductInfo.name = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(adProductInfo.name)) {
                adProductInfo.name = "";
            }
            adProductInfo.price = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(adProductInfo.price)) {
                adProductInfo.price = "";
            }
            adProductInfo.originPrice = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(adProductInfo.originPrice)) {
                adProductInfo.originPrice = "";
            }
            // A new list is assigned before reading, so no coupons from an earlier parse remain.
            // An absent array leaves the list empty rather than null.
            adProductInfo.couponList = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    CouponInfo couponInfo = new CouponInfo();
                    // Each element goes through CouponInfo.parseJson. An element that is not an
                    // object arrives there as null from optJSONObject.
                    couponInfo.parseJson(optJSONArray.optJSONObject(i));
                    adProductInfo.couponList.add(couponInfo);
                }
            }
            adProductInfo.volume = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(adProductInfo.volume)) {
                adProductInfo.volume = "";
            }
            adProductInfo.rating = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(adProductInfo.rating)) {
                adProductInfo.rating = "";
            }
            // SpikeInfo is always created, so seckillInfo is non-null after any call with a
            // non-null object, even when its key is missing.
            adProductInfo.seckillInfo = new AdProductInfo.SpikeInfo();
            adProductInfo.seckillInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        }
    }

    /**
     * Writes into the given object, or into a new one when it is null, and returns it. Text fields
     * holding null or "" are left out, so their keys are absent rather than blank. Example: price
     * "" with name "Shoe" writes only the name key of those two.
     */
    private static JSONObject writeFields(AdProductInfo adProductInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = adProductInfo.icon;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adProductInfo.icon);
        }
        String str2 = adProductInfo.name;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adProductInfo.name);
        }
        String str3 = adProductInfo.price;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adProductInfo.price);
        }
        String str4 = adProductInfo.originPrice;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adProductInfo.originPrice);
        }
        // The coupon list is written even when empty, unlike the text fields around it.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adProductInfo.couponList);
        String str5 = adProductInfo.volume;
        if (str5 != null && !str5.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adProductInfo.volume);
        }
        String str6 = adProductInfo.rating;
        if (str6 != null && !str6.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adProductInfo.rating);
        }
        // The nested SpikeInfo is written with no emptiness check, the same as the coupon list.
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), adProductInfo.seckillInfo);
        return jSONObject;
    }
}
