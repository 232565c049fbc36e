// Stand-in for the ad SDK's AdBaseInfo: holds models that its JSON parsers read and write.
package com.kwad.sdk.module.info;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class AdBaseInfo {

    public static class AdDetailInfo extends JsonModel {
        public String name;
        public boolean enabled;
        public List<AdBaseInfo.ClassFieldInfo> classFieldInfoList;
    }

    public static class ClassFieldInfo extends com.kwad.sdk.core.response.base.BaseResponseModel {
    }
}
