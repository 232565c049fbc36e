// Stand-in for the ad SDK's AdProductInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class AdProductInfo extends JsonModel {
    public String icon;
    public String name;
    public String price;
    public String originPrice;
    public List<CouponInfo> couponList;
    public String volume;
    public String rating;
    public AdProductInfo.SpikeInfo seckillInfo;

    public static class SpikeInfo extends JsonModel {
        public long endTime;
        public int soldStock;
        public int originalStock;
    }
}
