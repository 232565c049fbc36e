/*
 * Converts AdInfo.AdShowVideoH5Info to and from JSON, covering a page-type int and three video
 * flags. Every field uses the defaults that optInt and optBoolean supply, 0 and false. writeFields
 * leaves out exactly those values, so a model survives a round trip while the output holds only
 * non-default fields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdShowVideoH5InfoAdapter implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdInfo.AdShowVideoH5Info) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdInfo.AdShowVideoH5Info) jsonModel, jSONObject);
    }

    private static void parseFields(AdInfo.AdShowVideoH5Info adShowVideoH5Info, JSONObject jSONObject) {
        // A null object changes nothing.
        if (jSONObject != null) {
            adShowVideoH5Info.showPageType = jSONObject.optInt(StringDecoder.decode("", ""));
            adShowVideoH5Info.videoAutoLoopAtH5 = jSONObject.optBoolean(StringDecoder.decode("", ""));
            adShowVideoH5Info.videoMutedAtH5 = jSONObject.optBoolean(StringDecoder.decode("", ""));
            adShowVideoH5Info.videoClickAtH5 = jSONObject.optBoolean(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject writeFields(AdInfo.AdShowVideoH5Info adShowVideoH5Info, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A model with every field at its default adds none of these four keys to the output.
        if (adShowVideoH5Info.showPageType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adShowVideoH5Info.showPageType);
        }
        // Flags are written only when true; on parse, optBoolean's default restores false.
        if (adShowVideoH5Info.videoAutoLoopAtH5) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adShowVideoH5Info.videoAutoLoopAtH5);
        }
        if (adShowVideoH5Info.videoMutedAtH5) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adShowVideoH5Info.videoMutedAtH5);
        }
        if (adShowVideoH5Info.videoClickAtH5) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adShowVideoH5Info.videoClickAtH5);
        }
        return jSONObject;
    }
}
