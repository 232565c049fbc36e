// Stand-in for the ad SDK's JSON model base under its obfuscated name (a): a JsonModel.
package com.kwad.sdk.core.response.a;

import com.kwad.sdk.core.JsonModel;

public abstract class a extends JsonModel {
}
