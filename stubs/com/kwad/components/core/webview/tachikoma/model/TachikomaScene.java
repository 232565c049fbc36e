// Stand-in for the ad SDK's TachikomaScene: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;


public class TachikomaScene extends JsonModel {
    public int scene;
}
