// Stand-in for the ad SDK's DownloadStatus: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.handler.data;

import com.kwad.sdk.core.JsonModel;


public class DownloadStatus extends JsonModel {
    public int status;
    public int progress;
}
