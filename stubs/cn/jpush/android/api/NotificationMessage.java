// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, not served): cn.jpush.android.api.NotificationMessage.
package cn.jpush.android.api;

/** A notification pushed to the app. */
public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
