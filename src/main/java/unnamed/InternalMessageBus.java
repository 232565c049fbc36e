/*
 * Joins the MessageChannel and MessageListener contracts into one type and adds a single shared
 * message key constant.
 */
package unnamed;

public interface InternalMessageBus extends MessageChannel, MessageListener {

    String MESSAGE_KEY = "INTERNAL_MESSAGE";

}
