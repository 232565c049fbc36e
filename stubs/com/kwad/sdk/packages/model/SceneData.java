// Stand-in for the ad SDK's SceneData: the fields its JSON parsers read and write.
package com.kwad.sdk.packages.model;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class SceneData extends JsonModel {
    public String sceneId;
    public List<PackageData> packages;
}
