// Stand-in for the ad SDK's AdLoadInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.load;

import com.kwad.sdk.core.JsonModel;


public class AdLoadInfo extends JsonModel {
    public String label;
    public boolean enabled;
    public int adNum;
    public boolean active;
    public String extra;
    public String adSource;
}
