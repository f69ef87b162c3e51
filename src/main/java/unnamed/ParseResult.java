/*
 * Holds the outcome of a parse: a list of items, a status, a count of bytes consumed and an
 * offset. Two shared sentinels stand for empty and failed results. The sentinels hold identical
 * contents, so isFailure tests identity rather than fields.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

class ParseResult {
    private static final ParseResult emptyInstance = new ParseResult(Collections.emptyList(), 0);
    private static final ParseResult failureInstance = new ParseResult(Collections.emptyList(), 0);

    public final List items;
    public final int status;
    public final int bytesConsumed;
    public final int offset;

    static ParseResult getEmptyInstance() {
        return emptyInstance;
    }

    static ParseResult getFailureInstance() {
        return failureInstance;
    }

    /**
     * A result built by a constructor with equal-looking fields is never a failure; only the
     * object from getFailureInstance is.
     */
    public boolean isFailure() {
        return this == failureInstance;
    }

    @Override
    public String toString() {
        return "Result " + status + ", " + items + ", " + bytesConsumed + ", offset " + offset;
    }

    ParseResult(List items, int status, int bytesConsumed, int offset) {
        this.items = items;
        this.status = status;
        this.bytesConsumed = bytesConsumed;
        this.offset = offset;
    }

    ParseResult(List items, int offset) {
        this.items = items;
        this.status = 0;
        this.bytesConsumed = 0;
        this.offset = offset;
    }

    abstract static class ResultCallback {
        public abstract void onResult(int status, ParseResult result);
    }
}
