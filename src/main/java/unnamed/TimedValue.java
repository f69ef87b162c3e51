/*
 * Immutable pair of a string key and a long timestamp.
 */
package unnamed;

final class TimedValue {
    final String key;
    final long   timestamp;

    TimedValue(final String key, final long timestamp) {
        this.key       = key;
        this.timestamp = timestamp;
    }
}
