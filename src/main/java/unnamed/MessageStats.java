package unnamed;

/**
 * Counts of the user's chat activity, kept in the preferences between runs: the messages sent.
 */
public final class MessageStats {

    static final String PREFS = "message_stats";
    static final String SENT = "sent_count";

    private static final MessageStats INSTANCE = new MessageStats();

    private MessageStats() {
    }

    public static MessageStats getInstance() {
        return INSTANCE;
    }

    public synchronized void onSendMessage() {
        Prefs.putInt(PREFS, SENT, Prefs.getInt(PREFS, SENT, 0) + 1);
    }
}
