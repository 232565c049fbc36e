// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, not served): cn.jpush.android.api.CustomMessage.
package cn.jpush.android.api;

/** A custom (pass-through) message pushed to the app. */
public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId=" + messageId + ", title=" + title + ", message=" + message + ", extra=" + extra + "}";
    }
}
