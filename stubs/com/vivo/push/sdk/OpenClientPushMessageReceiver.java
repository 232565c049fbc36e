// Stand-in for the vivo push SDK (vendor AAR, not served): com.vivo.push.sdk.OpenClientPushMessageReceiver.
// No vivo push server can reach this host: whoever plays the SDK sends the app's receiver (declared in the
// manifest with ACTION) a broadcast with the event in its extras, and this hands it to the callbacks.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";
    /** Which event the intent carries: one of the EVENT_ values. */
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EVENT_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String EVENT_REG_ID = "reg_id";
    public static final String EVENT_TRANSMISSION = "transmission";

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (EVENT_NOTIFICATION_CLICKED.equals(event)) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(intent.getLongExtra(EXTRA_ID, 0),
                    intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT)));
        } else if (EVENT_REG_ID.equals(event)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_ID));
        } else if (EVENT_TRANSMISSION.equals(event)) {
            onTransmissionMessage(context, new UnvarnishedMessage(intent.getStringExtra(EXTRA_CONTENT)));
        }
    }
}
