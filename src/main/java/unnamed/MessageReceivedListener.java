/*
 * Callback interface with one no-argument method signalling that a new message arrived.
 */
package unnamed;

public interface MessageReceivedListener {
   void onNewMessageReceived();
}
