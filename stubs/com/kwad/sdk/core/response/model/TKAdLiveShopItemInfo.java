// Stand-in for the ad SDK's TKAdLiveShopItemInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;


public class TKAdLiveShopItemInfo extends JsonModel {
    public String itemId;
    public String imageUrl;
    public String title;
    public String price;
}
