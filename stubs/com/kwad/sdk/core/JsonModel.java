// Stand-in for the ad SDK's JSON model base: a model is read and written by the parser registered for its class.
package com.kwad.sdk.core;

import org.json.JSONObject;

public abstract class JsonModel implements b_2 {
    @Override
    public void parseJson(JSONObject json) {
        JsonParser2 parser = JsonParsers.get(getClass());
        if (parser != null) {
            parser.parseJson(this, json);
        }
    }

    @Override
    public JSONObject toJson() {
        JsonParser2 parser = JsonParsers.get(getClass());
        return parser != null ? parser.toJson(this, null) : new JSONObject();
    }
}
