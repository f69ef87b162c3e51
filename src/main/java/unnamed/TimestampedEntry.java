/*
 * Abstract value holding a label and a timestamp, built through builder(), which returns a
 * TimestampedEntryBuilder. Its setters chain, and setTimestamp takes a primitive long although
 * getTimestamp returns Long.
 */
package unnamed;

/**
 * A label paired with a timestamp.
 */
public abstract class TimestampedEntry {

    public static Builder builder() {
        return new TimestampedEntryBuilder();
    }

    public abstract String getLabel();

    public abstract Long getTimestamp();

    public abstract static class Builder {

        public abstract Builder setLabel(String label);

        public abstract Builder setTimestamp(long timestamp);

        public abstract TimestampedEntry build();
    }
}
