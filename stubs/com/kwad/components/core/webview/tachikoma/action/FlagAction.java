// Stand-in for the ad SDK's FlagAction: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.action;

import com.kwad.sdk.core.JsonModel;


public class FlagAction {

    public static class FlagInfo extends JsonModel {
        public boolean flag;
        public int value;
    }
}
