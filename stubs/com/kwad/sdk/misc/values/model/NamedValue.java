// Stand-in for the ad SDK's NamedValue: the fields its JSON parsers read and write.
package com.kwad.sdk.misc.values.model;

import com.kwad.sdk.core.JsonModel;


public class NamedValue extends JsonModel {
    public String name;
    public String value;
}
