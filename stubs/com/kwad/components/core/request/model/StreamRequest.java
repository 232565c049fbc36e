// Stand-in for the ad SDK's StreamRequest: holds models that its JSON parsers read and write.
package com.kwad.components.core.request.model;

import com.kwad.sdk.core.JsonModel;


public class StreamRequest {

    public static class StreamInfo extends JsonModel {
        public int streamType;
        public int requestType;
        public int pageIndex;
        public int pageSize;
    }
}
