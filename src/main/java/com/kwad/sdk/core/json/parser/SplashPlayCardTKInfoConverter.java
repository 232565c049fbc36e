/*
 * Converts an AdMatrixInfo.SplashPlayCardTKInfo, whose only field is tkTimeout, to and from JSON
 * under a key from StringDecryptor.decrypt.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecryptor;

public final class SplashPlayCardTKInfoConverter implements JsonParser2 {
    @Override
    public final void parse(JsonModel model, JSONObject json) {
        parseSplashPlayCardTKInfo((AdMatrixInfo.SplashPlayCardTKInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toSplashPlayCardTKInfoJson((AdMatrixInfo.SplashPlayCardTKInfo) model, json);
    }

    private static void parseSplashPlayCardTKInfo(AdMatrixInfo.SplashPlayCardTKInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // When the key is missing or not numeric, the fallback comes from parsing a decrypted
        // string as an int; if that string is not a valid integer, this throws
        // NumberFormatException.
        info.tkTimeout = json.optInt(StringDecryptor.decrypt("", ""), new Integer(StringDecryptor.decrypt("", "")).intValue());
    }

    private static JSONObject toSplashPlayCardTKInfoJson(AdMatrixInfo.SplashPlayCardTKInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Unlike most converters here, tkTimeout is written even when it is 0.
        JsonUtils.putValue(json, StringDecryptor.decrypt("", ""), info.tkTimeout);
        return json;
    }
}
