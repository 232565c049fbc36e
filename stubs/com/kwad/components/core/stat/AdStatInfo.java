// Stand-in for the ad SDK's AdStatInfo: the fields its JSON parsers read and write.
package com.kwad.components.core.stat;

import com.kwad.sdk.core.JsonModel;


public class AdStatInfo extends JsonModel {
    public int intField;
    public long longField;
}
