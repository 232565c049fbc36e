// Stand-in for the vivo push SDK (vendor AAR, not served): com.vivo.push.IPushActionListener.
package com.vivo.push;

/** Told the state code of a push action: 0 when it succeeded. */
public interface IPushActionListener {
    void onStateChanged(int state);
}
