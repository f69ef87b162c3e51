package io.wondrous.sns.data.exception;

/**
 * Thrown when the user is banned; {@link #bannedUntilTimestamp} tells until when.
 */
public class SnsBannedException extends SnsException {

    /**
     * Final, so the value is fixed once the constructor runs.
     */
    public final long bannedUntilTimestamp;

    /**
     * Leaves bannedUntilTimestamp at 0, with no message and no cause.
     */
    public SnsBannedException() {
        this(0);
    }

    public SnsBannedException(long bannedUntilTimestamp) {
        this.bannedUntilTimestamp = bannedUntilTimestamp;
    }

    public SnsBannedException(long bannedUntilTimestamp, Throwable cause) {
        super(cause);
        this.bannedUntilTimestamp = bannedUntilTimestamp;
    }
}
