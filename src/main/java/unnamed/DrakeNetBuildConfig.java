package unnamed;

/**
 * The build configuration for the Net library.
 */
public final class DrakeNetBuildConfig {
    /**
     * These are compile-time constants inlined into callers, so changed values need those callers
     * rebuilt.
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.drake.net";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
