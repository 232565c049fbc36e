// Stand-in for the ad SDK's AdWebViewMeta: the fields its JSON parsers read and write.
package com.kwad.sdk.core.webview.handler.model;

import com.kwad.sdk.core.JsonModel;


public class AdWebViewMeta extends JsonModel {
}
