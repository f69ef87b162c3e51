package unnamed;

/**
 * The outcome of sending a chat message: the id the server gave the message and when it was sent.
 */
public class SendResult {

    private final long messageId;
    private final long timestamp;

    public SendResult(long messageId, long timestamp) {
        this.messageId = messageId;
        this.timestamp = timestamp;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
