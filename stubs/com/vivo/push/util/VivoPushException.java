// Stand-in for the vivo push SDK (vendor AAR, not served): com.vivo.push.util.VivoPushException.
package com.vivo.push.util;

/** Push could not be set up (no vivo push service, or not configured). */
public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
