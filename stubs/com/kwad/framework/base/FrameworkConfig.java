// Stand-in for the ad SDK framework's build flags.
package com.kwad.framework.base;

public final class FrameworkConfig {
    public static final boolean DEBUG = false;
}
