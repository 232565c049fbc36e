// Stand-in for Huawei's HMS Agent (com.huawei.android.hms.agent), a source kit that is never published.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Connects to Huawei Mobile Services; they are not on this host, so a connect and a token request fail. */
public final class HMSAgent {
    /** HMS's result code for "HMS is not installed". */
    public static final int RESULT_NO_HMS = -1005;

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public interface GetTokenHandler {
        void onResult(int rtnCode);
    }

    private HMSAgent() {
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        new Handler(Looper.getMainLooper()).post(() -> handler.onConnect(RESULT_NO_HMS));
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            new Handler(Looper.getMainLooper()).post(() -> handler.onResult(RESULT_NO_HMS));
        }
    }
}
