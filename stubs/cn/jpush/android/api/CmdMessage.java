// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, not served): cn.jpush.android.api.CmdMessage.
package cn.jpush.android.api;

/** The result of a command the SDK ran for the app. */
public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
}
