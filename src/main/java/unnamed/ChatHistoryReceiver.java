package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the broadcast that the chat history was loaded ("com.belranix.android.CHAT_HISTORY_UPDATED",
 * registered by the chat) and tells the chat.
 */
public class ChatHistoryReceiver extends BroadcastReceiver {

    private final ChatNavigationListener listener;

    public ChatHistoryReceiver(ChatNavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onHistoryUpdated();
    }
}
