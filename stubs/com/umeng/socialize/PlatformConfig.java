// Stand-in for the UMeng share SDK (com.umeng.umsdk:share-core, not served by Maven Central): the app keys of each platform (none are set here).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, Platform> PLATFORMS = new EnumMap<>(SHARE_MEDIA.class);

    public static Platform getPlatform(SHARE_MEDIA media) {
        Platform p = PLATFORMS.get(media);
        if (p == null) {
            p = new Platform();
            PLATFORMS.put(media, p);
        }
        return p;
    }

    public static class Platform {
        public String appid;
    }
}
