// Stand-in for the OPPO (Heytap) push SDK (vendor AAR, not served): com.heytap.msp.push.mode.DataMessage.
package com.heytap.msp.push.mode;

/** A pass-through message of the push channel. */
public class DataMessage {
    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
