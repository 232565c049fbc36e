/*
 * Build constants for a release build of the upstream package, with debugging switched off.
 */
package unnamed;

/**
 * The build configuration for ExoPlayer.
 */
public final class ExoPlayerBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.google.android.exoplayer2.upstream";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
