/*
 * Forwards each broadcast it receives to a NewChatMessagesListener.
 */
package com.belranix.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belranix.android.listeners.NewChatMessagesListener;

/**
 * Tells a screen that new chat messages arrived ("NEW_MESSAGES" / "NEW_CHAT_MESSAGE_ADDED").
 */
public class NewChatMessagesBroadcastReceiver extends BroadcastReceiver {
    private final NewChatMessagesListener listener;

    public NewChatMessagesBroadcastReceiver(NewChatMessagesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action and extras are not inspected, so the filter it is registered with decides
        // what triggers the callback.
        listener.onNewMessageReceived();
    }
}
