// Stand-in for the ad SDK's StringListHolder: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.config.model;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class StringListHolder extends JsonModel {
    public List<String> list;
}
