// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, not served): cn.jpush.android.service.JPushMessageService.
// No push server can reach this host, so nothing arrives by itself: whoever plays the SDK starts the app's
// service (declared with ACTION) with the event in the intent's extras, and this hands it to the app's callbacks.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageService extends Service {
    /** The action the app's push service is declared with. */
    public static final String ACTION = "cn.jpush.android.intent.SERVICE_MESSAGE";
    /** Which event the intent carries: one of the EVENT_ values. */
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_EXTRAS = "extras";
    public static final String EXTRA_CMD = "cmd";
    public static final String EVENT_MESSAGE = "message";
    public static final String EVENT_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String EVENT_NOTIFICATION_OPENED = "notification_opened";
    public static final String EVENT_MULTI_ACTION = "multi_action";
    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_COMMAND = "command";

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String event = intent == null ? null : intent.getStringExtra(EXTRA_EVENT);
        if (EVENT_MESSAGE.equals(event)) {
            CustomMessage message = new CustomMessage();
            message.messageId = intent.getStringExtra(EXTRA_ID);
            message.title = intent.getStringExtra(EXTRA_TITLE);
            message.message = intent.getStringExtra(EXTRA_CONTENT);
            message.extra = intent.getStringExtra(EXTRA_EXTRAS);
            onMessage(this, message);
        } else if (EVENT_NOTIFICATION_ARRIVED.equals(event) || EVENT_NOTIFICATION_OPENED.equals(event)) {
            NotificationMessage message = new NotificationMessage();
            message.msgId = intent.getStringExtra(EXTRA_ID);
            message.notificationTitle = intent.getStringExtra(EXTRA_TITLE);
            message.notificationContent = intent.getStringExtra(EXTRA_CONTENT);
            message.notificationExtras = intent.getStringExtra(EXTRA_EXTRAS);
            if (EVENT_NOTIFICATION_ARRIVED.equals(event)) onNotifyMessageArrived(this, message);
            else onNotifyMessageOpened(this, message);
        } else if (EVENT_MULTI_ACTION.equals(event)) {
            onMultiActionClicked(this, intent);
        } else if (EVENT_REGISTER.equals(event)) {
            onRegister(this, intent.getStringExtra(EXTRA_ID));
        } else if (EVENT_COMMAND.equals(event)) {
            CmdMessage message = new CmdMessage();
            // Only cmd is read from the intent, so errorCode stays 0 and msg stays null, whereas
            // the JPush SDK fills both with the outcome of the command.
            message.cmd = intent.getIntExtra(EXTRA_CMD, 0);
            onCommandResult(this, message);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
