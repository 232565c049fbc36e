// Stand-in for the ad SDK's other generated-parser interface; it works as JsonParser2.
package com.kwad.sdk.core;

public interface JsonModelParser extends JsonParser2 {
}
