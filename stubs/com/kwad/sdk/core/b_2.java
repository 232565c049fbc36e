// Stand-in for the ad SDK's JSON-parse interface (obfuscated name b): a thing read from and written to JSON.
package com.kwad.sdk.core;

import org.json.JSONObject;

public interface b_2 {
    void parseJson(JSONObject json);

    JSONObject toJson();
}
