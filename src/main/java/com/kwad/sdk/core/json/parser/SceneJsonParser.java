/*
 * Converts a SceneData, made of a scene id and a list of PackageData, to and from JSON under keys
 * from StringDecoder.decode. The reader takes the id as a string and builds each list entry by
 * calling PackageData.parseJson on one array element. The writer leaves out a null or empty id but
 * always passes the package list to JsonUtils.putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.packages.model.PackageData;
import com.kwad.sdk.packages.model.SceneData;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SceneJsonParser implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel jsonmodel, JSONObject jsonobject) {
        readScene((SceneData) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeScene((SceneData) jsonmodel, jsonobject);
    }

    private static void readScene(SceneData sceneData, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        sceneData.sceneId = jsonObject.optString(StringDecoder.decode("", ""));
        // A JSON null, or the literal "null" text, is stored as an empty string, the same as a
        // missing key.
        if (JSONObject.NULL.toString().equals(sceneData.sceneId)) {
            sceneData.sceneId = "";
        }
        // A fresh list on each read; it stays empty, not null, when the key is absent or not an
        // array.
        sceneData.packages = new ArrayList<>();
        JSONArray jsonarray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
        if (jsonarray != null) {
            for (int i = 0; i < jsonarray.length(); i++) {
                PackageData localPackageData = new PackageData();
                // A non-object element gives a null from optJSONObject, and the entry is still
                // added, so the list length always equals the array length.
                localPackageData.parseJson(jsonarray.optJSONObject(i));
                sceneData.packages.add(localPackageData);
            }
        }
    }

    private static JSONObject writeScene(SceneData sceneData, JSONObject jsonObject) {
        JSONObject jsonObject1 = jsonObject;
        if (jsonObject == null) {
            jsonObject1 = new JSONObject();
        }
        if ((sceneData.sceneId != null) && (!sceneData.sceneId.equals(""))) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), sceneData.sceneId);
        }

        // The list is written with no null or empty check, unlike sceneId.
        JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), sceneData.packages);
        return jsonObject1;
    }
}
