// Stand-in for the ad SDK's TKActionData: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;


public class TKActionData extends JsonModel {
    public String actionName;
    public int actionType;
    public int actionCode;
    public String actionData;
}
