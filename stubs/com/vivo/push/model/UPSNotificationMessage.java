// Stand-in for the vivo push SDK (vendor AAR, not served): com.vivo.push.model.UPSNotificationMessage.
package com.vivo.push.model;

/** A notification the push channel showed. */
public class UPSNotificationMessage {
    private final long msgId;
    private final String title;
    private final String content;

    public UPSNotificationMessage(long msgId, String title, String content) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{msgId=" + msgId + ", title=" + title + ", content=" + content + "}";
    }
}
