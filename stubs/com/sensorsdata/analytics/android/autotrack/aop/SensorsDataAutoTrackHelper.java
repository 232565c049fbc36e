// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android): its click tracking hook.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.util.Log;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;

/** Tracks taps on views; this build sends no analytics, so a tap is only logged. */
public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
        Log.d("SensorsData", "click " + view);
    }

    public static void trackListView(android.widget.AdapterView<?> parent, View view, int position) {
        Log.d("SensorsData", "list item " + position + " " + view);
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        Log.d("SensorsData", "radio " + checkedId + " " + group);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        Log.d("SensorsData", "dialog button " + which + " " + dialog);
    }

    public static void trackTabLayoutSelected(Object host, Object tab) {
        Log.d("SensorsData", "tab " + tab);
    }
}
