// Stand-in for the ad SDK's logger: writes to the Android log.
package com.kwad.sdk.core.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "AdSdk";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printStackTrace(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }

    public static void printStackTraceOnly(Throwable e) {
        printStackTrace(e);
    }
}
