// Stand-in for the ad SDK's FlagData: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.page.model;

import com.kwad.sdk.core.JsonModel;


public class FlagData extends JsonModel {
    public boolean flag;
}
