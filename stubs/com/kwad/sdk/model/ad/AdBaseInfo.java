// Stand-in for the ad SDK's AdBaseInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.model.ad;

import com.kwad.sdk.core.JsonModel;


public class AdBaseInfo extends JsonModel {
    public String title;
    public String subtitle;
    public boolean enabled;
    public String description;
    public AdBaseInfo.AdDetailInfo detailInfo;
    public AdBaseInfo baseInfo;

    public static class AdDetailInfo extends JsonModel {
    }
}
