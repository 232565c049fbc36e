// Stand-in for the OPPO (Heytap) push SDK (vendor AAR, not served): com.heytap.msp.push.HeytapPushManager.
// This host has no Heytap push service, so push is never supported here.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    /** Whether the phone's system push service takes this app's push: never on this host. */
    public static boolean isSupportPush(Context context) {
        return false;
    }
}
