// Stand-in for the ad SDK's CreativeIdModel: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.creative;

import com.kwad.sdk.core.JsonModel;


public class CreativeIdModel extends JsonModel {
    public long creativeId;
}
