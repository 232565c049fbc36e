// Stand-in for the ad SDK's NamedValueList: the fields its JSON parsers read and write.
package com.kwad.sdk.misc.values.model;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class NamedValueList extends JsonModel {
    public List<NamedValue> values;
}
