/*
 * Converts a RequestModel to and from an org.json JSONObject, one key per field, with each key
 * string obtained from StringDecoder.decode at the point of use. The two JsonParser2 entry points
 * only cast the model and hand off to the private static parseFields and toJson, which visit the
 * fields in the same order. Reading assigns every listed field, so a key missing from the input
 * resets its field to an empty string, zero or null rather than keeping an earlier value. Writing
 * leaves out empty or null strings and zero numbers, so those defaults never appear as keys in the
 * output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.RequestModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Holds no state, so one instance can serve any number of models; each call works only on the
 * model and JSON object it is given.
 */
public final class RequestModelJsonParser implements JsonParser2 {
    /**
     * The cast means a JsonModel that is not a RequestModel fails with ClassCastException before
     * any field is read.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((RequestModel) jsonModel, jSONObject);
    }

    /**
     * Same cast as parseJson; the returned object is whatever toJson filled, either the caller's
     * object or a new one.
     */
    @Override
    public final JSONObject toJsonObject(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((RequestModel) jsonModel, jSONObject);
    }

    /**
     * Overwrites the model's fields in place and returns nothing; callers see the result only
     * through the model they passed.
     */
    private static void parseFields(RequestModel requestModel, JSONObject jSONObject) {
        // A null source leaves the model completely untouched, unlike a present but empty object,
        // which resets every field to its default.
        if (jSONObject == null) {
            return;
        }
        // optString returns an empty string when the key is absent, so textValue1 is never null
        // after this line.
        requestModel.textValue1 = jSONObject.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text of JSONObject.NULL; this maps it to an
        // empty string, and a real string with that same text is mapped the same way.
        if (JSONObject.NULL.toString().equals(requestModel.textValue1)) {
            requestModel.textValue1 = "";
        }
        requestModel.textValue2 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue2)) {
            requestModel.textValue2 = "";
        }
        requestModel.textValue3 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue3)) {
            requestModel.textValue3 = "";
        }
        requestModel.textValue4 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue4)) {
            requestModel.textValue4 = "";
        }
        requestModel.textValue5 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue5)) {
            requestModel.textValue5 = "";
        }
        requestModel.textValue6 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue6)) {
            requestModel.textValue6 = "";
        }
        requestModel.textValue7 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue7)) {
            requestModel.textValue7 = "";
        }
        requestModel.textValue8 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue8)) {
            requestModel.textValue8 = "";
        }
        // optInt yields 0 for an absent key or a value that cannot be read as a number, so 0 here
        // cannot be told apart from a missing entry.
        requestModel.intValue1 = jSONObject.optInt(StringDecoder.decode("", ""));
        requestModel.intValue2 = jSONObject.optInt(StringDecoder.decode("", ""));
        requestModel.textValue9 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue9)) {
            requestModel.textValue9 = "";
        }
        requestModel.textValue10 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue10)) {
            requestModel.textValue10 = "";
        }
        requestModel.intValue3 = jSONObject.optInt(StringDecoder.decode("", ""));
        requestModel.intValue4 = jSONObject.optInt(StringDecoder.decode("", ""));
        requestModel.intValue5 = jSONObject.optInt(StringDecoder.decode("", ""));
        requestModel.intValue6 = jSONObject.optInt(StringDecoder.decode("", ""));
        requestModel.textValue11 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue11)) {
            requestModel.textValue11 = "";
        }
        requestModel.textValue12 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue12)) {
            requestModel.textValue12 = "";
        }
        requestModel.textValue13 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue13)) {
            requestModel.textValue13 = "";
        }
        requestModel.intValue7 = jSONObject.optInt(StringDecoder.decode("", ""));
        requestModel.textValue14 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue14)) {
            requestModel.textValue14 = "";
        }
        requestModel.textValue15 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue15)) {
            requestModel.textValue15 = "";
        }
        requestModel.textValue16 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue16)) {
            requestModel.textValue16 = "";
        }
        requestModel.textValue17 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue17)) {
            requestModel.textValue17 = "";
        }
        // Unlike the other fields, arrayValue can end up null, because optJSONArray returns null
        // when the key is absent or holds something other than an array.
        requestModel.arrayValue = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        requestModel.textValue18 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue18)) {
            requestModel.textValue18 = "";
        }
        requestModel.intValue8 = jSONObject.optInt(StringDecoder.decode("", ""));
        requestModel.textValue19 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue19)) {
            requestModel.textValue19 = "";
        }
        requestModel.textValue20 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue20)) {
            requestModel.textValue20 = "";
        }
        requestModel.textValue21 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue21)) {
            requestModel.textValue21 = "";
        }
        // The only long field; optLong gives 0 for an absent or unreadable value, mirroring the
        // optInt fields.
        requestModel.longValue = jSONObject.optLong(StringDecoder.decode("", ""));
        requestModel.textValue22 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue22)) {
            requestModel.textValue22 = "";
        }
        requestModel.textValue23 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue23)) {
            requestModel.textValue23 = "";
        }
    }

    /**
     * Adds keys to the caller's object when one is given, so keys already present stay and
     * matching ones are replaced through JsonUtils.putValue.
     */
    private static JSONObject toJson(RequestModel requestModel, JSONObject jSONObject) {
        // A null target is allowed; a fresh object is created so the method always returns a
        // non-null JSONObject.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String textValue1 = requestModel.textValue1;
        // The empty-string check pairs with parseFields: a field that was absent or null on input
        // became an empty string there and is omitted here, so an input of {} writes back as {}.
        if (textValue1 != null && !textValue1.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue1);
        }
        String textValue2 = requestModel.textValue2;
        if (textValue2 != null && !textValue2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue2);
        }
        String textValue3 = requestModel.textValue3;
        if (textValue3 != null && !textValue3.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue3);
        }
        String textValue4 = requestModel.textValue4;
        if (textValue4 != null && !textValue4.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue4);
        }
        String textValue5 = requestModel.textValue5;
        if (textValue5 != null && !textValue5.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue5);
        }
        String textValue6 = requestModel.textValue6;
        if (textValue6 != null && !textValue6.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue6);
        }
        String textValue7 = requestModel.textValue7;
        if (textValue7 != null && !textValue7.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue7);
        }
        String textValue8 = requestModel.textValue8;
        if (textValue8 != null && !textValue8.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue8);
        }
        int intValue1 = requestModel.intValue1;
        // Zero counts as unset, so a field that really holds 0 is dropped from the output, the
        // same as one that was never read.
        if (intValue1 != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), intValue1);
        }
        int intValue2 = requestModel.intValue2;
        if (intValue2 != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), intValue2);
        }
        String textValue9 = requestModel.textValue9;
        if (textValue9 != null && !textValue9.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue9);
        }
        String textValue10 = requestModel.textValue10;
        if (textValue10 != null && !textValue10.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue10);
        }
        int intValue3 = requestModel.intValue3;
        if (intValue3 != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), intValue3);
        }
        int intValue4 = requestModel.intValue4;
        if (intValue4 != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), intValue4);
        }
        int intValue5 = requestModel.intValue5;
        if (intValue5 != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), intValue5);
        }
        int intValue6 = requestModel.intValue6;
        if (intValue6 != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), intValue6);
        }
        String textValue11 = requestModel.textValue11;
        if (textValue11 != null && !textValue11.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue11);
        }
        String textValue12 = requestModel.textValue12;
        if (textValue12 != null && !textValue12.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue12);
        }
        String textValue13 = requestModel.textValue13;
        if (textValue13 != null && !textValue13.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue13);
        }
        int intValue7 = requestModel.intValue7;
        if (intValue7 != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), intValue7);
        }
        String textValue14 = requestModel.textValue14;
        if (textValue14 != null && !textValue14.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue14);
        }
        String textValue15 = requestModel.textValue15;
        if (textValue15 != null && !textValue15.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue15);
        }
        String textValue16 = requestModel.textValue16;
        if (textValue16 != null && !textValue16.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue16);
        }
        String textValue17 = requestModel.textValue17;
        if (textValue17 != null && !textValue17.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue17);
        }
        // The one field written with no guard, so arrayValue goes to JsonUtils.putValue whether or
        // not it is null.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.arrayValue);
        String textValue18 = requestModel.textValue18;
        if (textValue18 != null && !textValue18.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue18);
        }
        int intValue8 = requestModel.intValue8;
        if (intValue8 != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), intValue8);
        }
        String textValue19 = requestModel.textValue19;
        if (textValue19 != null && !textValue19.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue19);
        }
        String textValue20 = requestModel.textValue20;
        if (textValue20 != null && !textValue20.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue20);
        }
        String textValue21 = requestModel.textValue21;
        if (textValue21 != null && !textValue21.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue21);
        }
        long longValue = requestModel.longValue;
        // The long field follows the same rule as the int fields: 0 is skipped.
        if (longValue != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), longValue);
        }
        String textValue22 = requestModel.textValue22;
        if (textValue22 != null && !textValue22.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue22);
        }
        String textValue23 = requestModel.textValue23;
        if (textValue23 != null && !textValue23.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), requestModel.textValue23);
        }
        // Returns the same object it filled, which is the argument itself whenever a non-null
        // object was passed in.
        return jSONObject;
    }
}
