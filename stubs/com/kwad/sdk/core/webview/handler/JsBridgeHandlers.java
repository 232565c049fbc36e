// Stand-in for the ad SDK's JsBridgeHandlers: holds models that its JSON parsers read and write.
package com.kwad.sdk.core.webview.handler;

import com.kwad.sdk.core.JsonModel;


public class JsBridgeHandlers {

    public static class ParamsBase extends JsonModel {
        public String sdkLabel;
        public int sdkCode;
        public String sdkExtraLabel;
        public String sdkApiLabel;
        public int sdkApiCode;
        public int sdkType;
        public String appVersion;
        public String appName;
        public String appId;
        public String appExtra;
        public String appDetail;
        public String appTag;
        public String deviceLabel;
        public String deviceVendor;
        public String model;
        public String deviceBrand;
        public int osCode;
        public String osLabel;
        public int osLevel;
        public String languageTag;
        public String regionTag;
        public String sessionTag;
        public boolean enabled;
        public int layoutWidth;
        public int layoutHeight;
        public String deviceKey;
        public String backupDeviceKey;
        public String systemKey;
        public String hardwareKey;
        public int topInset;
        public int bottomInset;
        public String extraData;
    }
}
