// Stand-in for the ad SDK's MessageInfo: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;


public class MessageInfo extends JsonModel {
    public String message;
}
