/*
 * Hands back the clock it is given, after checking that it is not null.
 */
package unnamed;

import dagger.internal.Preconditions;
import io.wondrous.sns.util.SnsClock;

/**
 * Adapts a {@link SnsClock} to the {@link SnsClock} type, keeping its time source.
 */
public final class SnsClocks {

    private SnsClocks() {
    }

    public static SnsClock wrap(SnsClock clock) {
        // Dagger's checkNotNull throws a NullPointerException on null, so a missing clock stops
        // here and nothing is returned.
        Preconditions.checkNotNull(clock);
        if (clock instanceof SnsClock) {
            return clock;
        }
        return new SnsClock() {
            @Override
            public long currentTime() {
                return clock.currentTime();
            }

            @Override
            public long elapsedRealtime() {
                return clock.elapsedRealtime();
            }

            @Override
            public long uptimeMillis() {
                return clock.uptimeMillis();
            }
        };
    }
}
