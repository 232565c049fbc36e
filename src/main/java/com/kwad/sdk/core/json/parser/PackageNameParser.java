/*
 * Reads and writes the single package name of a PackageNameInfo through a JSONObject. parse and
 * toJson cast the model and pass it to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PackageHandler.PackageNameInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PackageNameParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        fromJson((PackageNameInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((PackageNameInfo) jsonModel, json);
    }

    /**
     * A null json leaves the name as it was. An absent key gives "" from optString, and a JSON
     * null, which optString returns as "null", is also mapped to "".
     */
    private static void fromJson(PackageNameInfo packageNameInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        packageNameInfo.packageName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(packageNameInfo.packageName)) {
            packageNameInfo.packageName = "";
        }
    }

    private static JSONObject toJson(PackageNameInfo packageNameInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String packageName = packageNameInfo.packageName;
        // Null and "" are both left out, so a later read gets "" back either way.
        if (packageName != null && !packageName.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), packageNameInfo.packageName);
        }
        return json;
    }
}
