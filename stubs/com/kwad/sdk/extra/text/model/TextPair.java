// Stand-in for the ad SDK's TextPair: the fields its JSON parsers read and write.
package com.kwad.sdk.extra.text.model;

import com.kwad.sdk.core.JsonModel;


public class TextPair extends JsonModel {
    public String first;
    public String second;
}
