/*
 * Fixed build constants of the header library: release build type, debugging off, and version code
 * 1 named "1.0".
 */
package unnamed;

/**
 * The build configuration for the SmartRefresh header library.
 */
public final class HeaderLibraryConfig {

    public static final String LIBRARY_PACKAGE_NAME = "com.scwang.smartrefresh.header";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String FLAVOR = "";
}
