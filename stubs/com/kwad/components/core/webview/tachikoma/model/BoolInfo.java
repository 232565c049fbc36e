// Stand-in for the ad SDK's BoolInfo: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;


public class BoolInfo extends JsonModel {
    public boolean boolValue;
}
