/*
 * TimeSource reporting system wall-clock milliseconds since the epoch; values can jump if the
 * device clock changes.
 */
package unnamed;

public class SystemTimeProvider implements TimeSource {
    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
