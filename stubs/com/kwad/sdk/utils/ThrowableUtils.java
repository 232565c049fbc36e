// Stand-in for the ad SDK's throwable helper: the stack trace as text.
package com.kwad.sdk.utils;

import android.util.Log;

public final class ThrowableUtils {
    public static String describe(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
