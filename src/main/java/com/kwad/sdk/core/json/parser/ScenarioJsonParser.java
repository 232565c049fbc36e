/*
 * Converts a TachikomaScene to and from JSON through its one int field, scene, stored under a key
 * from StringDecoder.decode. fromJson and toJson cast the model and pass it to the private reader
 * and writer.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaScene;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ScenarioJsonParser implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel jsonmodel, JSONObject jsonobject) {
        readScenario((TachikomaScene) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeScenario((TachikomaScene) jsonmodel, jsonobject);
    }

    private static void readScenario(TachikomaScene tachikomaScene, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing or non-numeric value gives 0, and 0 is the one value writeScenario skips.
        tachikomaScene.scene = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Fills the given object, or a new one when it is null, and returns it. A scene of 0 adds
     * nothing.
     */
    private static JSONObject writeScenario(TachikomaScene tachikomaScene, JSONObject jsonObject) {
        JSONObject jsonObject1 = jsonObject;
        if (jsonObject == null) {
            jsonObject1 = new JSONObject();
        }
        if (tachikomaScene.scene != 0) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), tachikomaScene.scene);
        }
        return jsonObject1;
    }
}
