package unnamed;

/**
 * Immutable pair of long bounds. Neither the constructor nor the builder checks that start <= end.
 */
public final class Range {
    /**
     * An empty Range.
     */
    private static final Range EMPTY = Range.builder().build();
    private final long start;
    private final long end;

    Range(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Create a new instance of Range.Builder.
     */
    public static Range.Builder builder() {
        return new Range.Builder();
    }

    /**
     * @see Builder#setEnd(long)
     */
    public long getEnd() {
        return end;
    }

    /**
     * @see Builder#setStart(long)
     */
    public long getStart() {
        return start;
    }

    /**
     * Builder class for {@link Range} instances.
     */
    public static final class Builder {
        private long start = 0L;
        private long end = 0L;

        Builder() {}

        /**
         * Set end field value.
         *
         * @param newValue to set.
         */
        public Builder setEnd(long newValue) {
            end = newValue;
            return this;
        }

        /**
         * Set start field value.
         *
         * @param newValue to set.
         */
        public Builder setStart(long newValue) {
            start = newValue;
            return this;
        }

        /**
         * Build a new Range instance with the current builder state.
         */
        public Range build() {
            // Copies the builder's current values. The builder can keep being changed and reused
            // for further instances.
            return new Range(start, end);
        }
    }
}
