// Stand-in for the ad SDK's FeedPageInfo: the fields its JSON parsers read and write.
package com.kwad.components.ad.feed.monitor;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class FeedPageInfo extends JsonModel {
    public int status;
    public int loadStatus;
    public int adNum;
    public int type;
    public long loadType;
    public long loadDataDuration;
    public long resourceLoadDuration;
    public int materialType;
    public String materialUrl;
    public long renderDuration;
    public int renderType;
    public int expectedRenderType;
    public long convertDuration;
    public String extMsg;
    public String abParams;
    public int callbackType;
    public List<FeedPageInfo.PageMaterial> materialInfoList;

    public static class PageMaterial extends JsonModel {
        public int materialType;
        public String materialUrl;
        public long creativeId;
    }
}
