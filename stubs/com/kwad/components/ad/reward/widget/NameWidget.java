// Stand-in for the ad SDK's NameWidget: holds models that its JSON parsers read and write.
package com.kwad.components.ad.reward.widget;

import com.kwad.sdk.core.JsonModel;


public class NameWidget {

    public static class NameInfo extends JsonModel {
        public String name;
    }
}
