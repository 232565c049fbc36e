// Stand-in for the ad SDK's AppInfoHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class AppInfoHandler {

    public static class JsAppInfo extends JsonModel {
        public int type;
        public String appName;
        public String pkgName;
        public String version;
        public int versionCode;
        public int source;
        public String md5;
        public String url;
        public String desc;
        public String icon;
        public String appDesc;
        public String appId;
        public String deepLink;
        public boolean primaryFlag;
        public boolean secondaryFlag;
        public boolean tertiaryFlag;
    }

    public static class ScoreResult extends JsonModel {
        public double score;
        public int status;
    }

    public static class AppInfo extends JsonModel {
        public String sdkVersion;
        public int sdkVersionCode;
        public String sdkApiVersion;
        public int sdkApiVersionCode;
        public int sdkType;
        public String appVersion;
        public String appName;
        public String appId;
        public String packageName;
        public String deviceId;
        public String model;
        public String osVersion;
        public int osApi;
        public String language;
        public int networkType;
        public String manufacturer;
        public String brand;
        public int screenWidth;
        public int screenHeight;
        public int statusBarHeight;
        public int titleBarHeight;
        public String pkgName;
        public String version;
        public int versionCode;
        public long size;
        public String md5;
        public String url;
        public String icon;
        public String description;
    }
}
