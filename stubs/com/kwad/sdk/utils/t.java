// Stand-in for the ad SDK's JSON helpers under their obfuscated name (t): those of JsonUtils.
package com.kwad.sdk.utils;

import com.kwad.sdk.core.b_2;

import org.json.JSONObject;

public final class t extends JsonUtils {
    public static void a(JSONObject json, String key, b_2 model) {
        putJsonModel(json, key, model);
    }
}
