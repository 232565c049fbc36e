// Stand-in for the ad SDK's URLPackage: the fields its JSON parsers read and write.
package com.kwad.sdk.core.scene;

import com.kwad.sdk.core.JsonModel;


public class URLPackage extends JsonModel {
    public int page;
    public String identity;
}
