package unnamed;

/**
 * A user's latest typing notice in a chat: who is typing and when the notice came.
 */
public class TypingInfo {

    private final long userId;

    private final long timestamp;

    public TypingInfo(long userId, long timestamp) {
        this.userId = userId;
        this.timestamp = timestamp;
    }

    public long getUserId() {
        return userId;
    }

    /** When the notice came, in milliseconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }
}
