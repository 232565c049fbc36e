/*
 * Release build constants with debugging switched off, inlined into the classes that read them at
 * compile time.
 */
package unnamed;

public final class StateLayoutConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.drake.statelayout";
  public static final String BUILD_TYPE = "release";
}
