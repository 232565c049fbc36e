// Stand-in for the ad SDK's DownloadInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.download;

import com.kwad.sdk.core.JsonModel;


public class DownloadInfo extends JsonModel {
    public int status;
    public String url;
    public String savePath;
    public String downloadId;
    public String apkName;
    public String apkPath;
    public long totalSize;
    public long downloadTime;
    public long downloadedSize;
    public int progress;
    public int retryCount;
}
