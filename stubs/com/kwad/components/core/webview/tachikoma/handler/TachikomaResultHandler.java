// Stand-in for the ad SDK's TachikomaResultHandler: holds models that its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.handler;

import com.kwad.sdk.core.JsonModel;


public class TachikomaResultHandler {

    public static class ResultData extends JsonModel {
        public int status;
        public int errorCode;
        public String errorMsg;
    }
}
