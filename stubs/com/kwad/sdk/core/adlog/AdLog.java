// Stand-in for the ad SDK's AdLog: holds models that its JSON parsers read and write.
package com.kwad.sdk.core.adlog;

import com.kwad.sdk.core.JsonModel;


public class AdLog {

    public static class AdResult extends JsonModel {
        public int code;
        public String msg;
    }
}
