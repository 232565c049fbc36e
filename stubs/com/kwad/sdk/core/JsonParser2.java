// Stand-in for the ad SDK's generated-parser interface. parseJson and toJson are the entry points; the parsers
// implement them under several names, so each default hands on to the next name until one is implemented.
package com.kwad.sdk.core;

import org.json.JSONObject;

public interface JsonParser2 {
    default void parseJson(JsonModel model, JSONObject json) { parse(model, json); }

    default void parse(JsonModel model, JSONObject json) { readFromJson(model, json); }

    default void readFromJson(JsonModel model, JSONObject json) { fromJson(model, json); }

    default void fromJson(JsonModel model, JSONObject json) { parseFields(model, json); }

    default void parseFields(JsonModel model, JSONObject json) { readFrom(model, json); }

    default void readFrom(JsonModel model, JSONObject json) { parseInto(model, json); }

    default void parseInto(JsonModel model, JSONObject json) { parseJson2(model, json); }

    default void parseJson2(JsonModel model, JSONObject json) { throw new UnsupportedOperationException(); }

    default JSONObject toJson(JsonModel model, JSONObject json) { return writeToJson(model, json); }

    default JSONObject writeToJson(JsonModel model, JSONObject json) { return buildJson(model, json); }

    default JSONObject buildJson(JsonModel model, JSONObject json) { return serialize(model, json); }

    default JSONObject serialize(JsonModel model, JSONObject json) { return writeTo(model, json); }

    default JSONObject writeTo(JsonModel model, JSONObject json) { return toJsonObject(model, json); }

    default JSONObject toJsonObject(JsonModel model, JSONObject json) { throw new UnsupportedOperationException(); }
}
