/*
 * A single callback signalling that a new chat message arrived, without passing its contents.
 */
package com.belranix.android.listeners;

public interface NewChatMessagesListener {
    void onNewMessageReceived();
}
