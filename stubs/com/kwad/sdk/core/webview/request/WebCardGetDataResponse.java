// Stand-in for the ad SDK's web card data answer.
package com.kwad.sdk.core.webview.request;

import com.kwad.sdk.core.JsonModel;

public final class WebCardGetDataResponse extends JsonModel {
}
