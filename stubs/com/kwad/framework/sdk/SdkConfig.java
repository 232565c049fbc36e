// Stand-in for the ad SDK's build flags.
package com.kwad.framework.sdk;

public final class SdkConfig {
    public static final boolean DEBUG = false;
}
