package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the broadcast of new chat messages ("com.belranix.android.NEW_MESSAGES", registered by
 * its listener) and tells the listener.
 */
public class ChatMessagesReceiver extends BroadcastReceiver {

    private final MessageReceivedListener listener;

    public ChatMessagesReceiver(MessageReceivedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onNewMessageReceived();
    }
}
