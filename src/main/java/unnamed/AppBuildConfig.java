/*
 * Release build constants with debugging switched off, inlined into the classes that read them at
 * compile time.
 */
package unnamed;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.kunminx.unpeeklivedata";
  public static final String BUILD_TYPE = "release";
}
