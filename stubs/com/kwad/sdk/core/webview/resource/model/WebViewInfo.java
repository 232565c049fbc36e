// Stand-in for the ad SDK's WebViewInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.webview.resource.model;

import com.kwad.sdk.core.JsonModel;


public class WebViewInfo extends JsonModel {
}
