// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android, not served by Maven Central): its fragment page hooks; they only log.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class FragmentTrackHelper {
    public static void trackFragmentResume(Object fragment) {
        Log.d("SensorsData", "fragment resume " + fragment);
    }

    public static void trackFragmentPause(Object fragment) {
        Log.d("SensorsData", "fragment pause " + fragment);
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        Log.d("SensorsData", "fragment visible " + isVisibleToUser + " " + fragment);
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        Log.d("SensorsData", "fragment hidden " + hidden + " " + fragment);
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
        Log.d("SensorsData", "fragment view " + fragment);
    }
}
