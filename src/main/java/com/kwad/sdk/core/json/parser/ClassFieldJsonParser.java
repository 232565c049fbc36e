/*
 * Copies a ClassFieldInfo to and from a JSONObject. fromJson and toJson cast the generic JsonModel
 * and hand it to a private static reader or writer. The reader fills five string fields, a list of
 * strings and a list of nested ClassFieldInfo, and it builds each nested entry by calling that
 * entry's own parseJson, so a tree of entries is read level by level. The writer leaves out null
 * or empty strings but always passes both lists to JsonUtils.putValue. Every key comes from
 * StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.reflection.config.model.ClassFieldInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ClassFieldJsonParser implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel jsonmodel, JSONObject jsonobject) {
        // The cast throws ClassCastException if the model is not a ClassFieldInfo; toJson below
        // has the same requirement.
        readClassField((ClassFieldInfo) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeClassField((ClassFieldInfo) jsonmodel, jsonobject);
    }

    private static void readClassField(ClassFieldInfo classFieldInfo, JSONObject jsonObject) {
        // A null object returns at once and leaves every field of the model as it was, including
        // both lists.
        if (jsonObject == null) {
            return;
        }
        // optString gives an empty string for an absent key, but a JSON null comes back as the
        // text "null". The check below turns that text, and a literal "null" string, into an empty
        // string, so all three cases read the same.
        classFieldInfo.fieldType = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(classFieldInfo.fieldType)) {
            classFieldInfo.fieldType = "";
        }
        classFieldInfo.fieldDesc = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(classFieldInfo.fieldDesc)) {
            classFieldInfo.fieldDesc = "";
        }
        classFieldInfo.fieldSignature = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(classFieldInfo.fieldSignature)) {
            classFieldInfo.fieldSignature = "";
        }
        // The list is replaced before reading, so entries from an earlier call never carry over.
        // An absent key, or a value that is not an array, leaves the list empty rather than null.
        classFieldInfo.paramTypes = new ArrayList<>();
        JSONArray jsonarray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
        if (jsonarray != null) {
            for (int i = 0; i < jsonarray.length(); i++) {
                classFieldInfo.paramTypes.add((String) jsonarray.opt(i));
            }
        }

        classFieldInfo.fieldName = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(classFieldInfo.fieldName)) {
            classFieldInfo.fieldName = "";
        }
        classFieldInfo.className = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(classFieldInfo.className)) {
            classFieldInfo.className = "";
        }
        // Children are rebuilt the same way as paramTypes: a fresh list that stays empty when the
        // key is absent.
        classFieldInfo.children = new ArrayList<>();
        jsonarray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
        if (jsonarray != null) {
            for (int i = 0; i < jsonarray.length(); i++) {
                ClassFieldInfo localClassFieldInfo = new ClassFieldInfo();
                // optJSONObject gives null for an element that is not an object, and the child is
                // still added. An array of 3 elements therefore always gives 3 children.
                localClassFieldInfo.parseJson(jsonarray.optJSONObject(i));
                classFieldInfo.children.add(localClassFieldInfo);
            }
        }
    }

    /**
     * Writes into the given object, or into a new one when it is null, and returns whichever
     * object was used.
     */
    private static JSONObject writeClassField(ClassFieldInfo classFieldInfo, JSONObject jsonObject) {
        JSONObject jsonObject1 = jsonObject;
        if (jsonObject == null) {
            jsonObject1 = new JSONObject();
        }
        // Null and empty strings are skipped. Reading the result back turns a null field into "".
        if ((classFieldInfo.fieldType != null) && (!classFieldInfo.fieldType.equals(""))) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), classFieldInfo.fieldType);
        }

        if ((classFieldInfo.fieldDesc != null) && (!classFieldInfo.fieldDesc.equals(""))) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), classFieldInfo.fieldDesc);
        }

        if ((classFieldInfo.fieldSignature != null) && (!classFieldInfo.fieldSignature.equals(""))) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), classFieldInfo.fieldSignature);
        }


        // Unlike the strings, the lists are passed on with no null or empty check.
        JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), classFieldInfo.paramTypes);
        if ((classFieldInfo.fieldName != null) && (!classFieldInfo.fieldName.equals(""))) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), classFieldInfo.fieldName);
        }

        if ((classFieldInfo.className != null) && (!classFieldInfo.className.equals(""))) {
            JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), classFieldInfo.className);
        }
        JsonUtils.putValue(jsonObject1, StringDecoder.decode("", ""), classFieldInfo.children);
        return jsonObject1;
    }
}
