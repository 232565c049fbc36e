// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android): its click tracking hook.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.util.Log;
import android.view.View;

/** Tracks taps on views; this build sends no analytics, so a tap is only logged. */
public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
        Log.d("SensorsData", "click " + view);
    }
}
