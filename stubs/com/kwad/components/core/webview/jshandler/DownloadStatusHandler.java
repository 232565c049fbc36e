// Stand-in for the ad SDK's DownloadStatusHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class DownloadStatusHandler {

    public static class WebDownloadInfo extends JsonModel {
        public double progress;
        public int status;
        public long totalBytes;
    }

    public static class WebViewAppInfo extends JsonModel {
        public String appName;
        public String packageName;
    }

    public static class DownloadProgress extends JsonModel {
        public int status;
        public int progress;
    }

    public static class WebTextInfo extends JsonModel {
        public String text;
    }
}
