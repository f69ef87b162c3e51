package unnamed;

import android.content.Context;

/**
 * The chat messages queued to be sent while the app was offline, kept in the "message_queue" preferences. The values are dropped when the user logs out.
 */
public final class MessageQueueStore {

    static final String FILE = "message_queue";

    private static final MessageQueueStore INSTANCE = new MessageQueueStore();

    private MessageQueueStore() {
    }

    public static MessageQueueStore getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        AppContextHolder.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
