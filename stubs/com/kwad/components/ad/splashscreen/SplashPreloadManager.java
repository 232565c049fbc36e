// Stand-in for the ad SDK's SplashPreloadManager: holds models that its JSON parsers read and write.
package com.kwad.components.ad.splashscreen;

import com.kwad.sdk.core.JsonModel;


public class SplashPreloadManager {

    public static class PreLoadItem extends JsonModel {
        public long cacheTime;
        public long expiredTime;
        public String preloadId;
    }
}
