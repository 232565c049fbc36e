// Stand-in for the ad SDK's WebCloseStatus: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.JsonModel;


public class WebCloseStatus extends JsonModel {
    public boolean interactSuccess;
    public int closeType;
}
