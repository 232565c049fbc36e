// Stand-in for the vivo push SDK (vendor AAR, not served): com.vivo.push.model.UnvarnishedMessage.
package com.vivo.push.model;

/** A pass-through (transmission) message of the push channel. */
public class UnvarnishedMessage {
    private final String message;

    public UnvarnishedMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "UnvarnishedMessage{message=" + message + "}";
    }
}
