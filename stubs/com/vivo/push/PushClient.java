// Stand-in for the vivo push SDK (vendor AAR, not served): com.vivo.push.PushClient.
// This host has no vivo push service: push initialises, but turning it on and alias binding fail (state
// STATE_UNSUPPORTED) and no registration id is ever issued.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    /** The state code of an action the phone's push service does not support. */
    public static final int STATE_UNSUPPORTED = 101;

    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (context == null) throw new IllegalArgumentException("context is null");
        if (instance == null) instance = new PushClient();
        return instance;
    }

    /** Nothing to set up without a push service; the real SDK throws when the app is not configured. */
    public void initialize() throws VivoPushException {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(STATE_UNSUPPORTED);
    }

    /** The registration id: none without a push service. */
    public String getRegId() {
        return null;
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(STATE_UNSUPPORTED);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(STATE_UNSUPPORTED);
    }
}
