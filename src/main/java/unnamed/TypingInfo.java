package unnamed;

/**
 * A user's latest typing notice in a chat: when it came.
 */
public class TypingInfo {

    private final long timestamp;

    public TypingInfo(long timestamp) {
        this.timestamp = timestamp;
    }

    /** When the notice came, in milliseconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }
}
