// Stand-in for the ad SDK's WebCardRegisterLiveShopListener: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;


public class WebCardRegisterLiveShopListener {

    public static class AdLiveItemShopInfo extends JsonModel {
        public int status;
        public String title;
        public String url;
        public String price;
    }
}
