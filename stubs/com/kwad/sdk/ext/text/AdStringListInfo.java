// Stand-in for the ad SDK's AdStringListInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.ext.text;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class AdStringListInfo extends JsonModel {
    public List<String> stringList;
    public List<AdStringListInfo.TextPair> textPairList;

    public static class TextPair extends JsonModel {
    }
}
