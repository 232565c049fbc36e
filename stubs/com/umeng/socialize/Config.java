// Stand-in for the UMeng share SDK (com.umeng.umsdk:share-core, not served by Maven Central): its global switches.
package com.umeng.socialize;

public class Config {
    public static boolean miniPreView;

    /** Shares mini programs as the preview version. */
    public static void setMiniPreView() {
        miniPreView = true;
    }
}
